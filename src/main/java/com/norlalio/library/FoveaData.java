/*
 * Holds a mutable record used at two levels: the device record carries domain, runtime, chip ID
 * and supported resolutions, while each entry in modelSupportedList describes one model by file
 * name and input size. Strings start empty, fbValue starts as the text "false", numbers start at
 * zero and both lists start empty, so isEmpty checks work before any setter runs. Setters and
 * getters pass list references straight through.
 */
package com.norlalio.library;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

class FoveaData {
    private String socID = "";
    private String runtime = "";
    private String domain = "";
    private String filename = "";
    private String version = "";
    private String outputLayer = "";
    private String outputNode = "";
    /**
     * Stored as text, so callers must compare strings rather than read a boolean.
     */
    private String fbValue = "false";
    /**
     * Compared with the frame width in getModelForResolution; inputY is compared with the height.
     */
    private int inputX = 0;
    private int inputY = 0;
    private double scaleFactor = 0.0;
    private int strength = 0;
    private String renderFilter = "";
    private String convCoefficient ="";
    private List<Size> supportedResolutionList = new ArrayList<>();
    /**
     * Each element is itself a FoveaData describing one model, filled from the model resource for
     * this device.
     */
    private List<FoveaData> modelSupportedList = new ArrayList<>();

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOutputLayer(String outputLayer) {
        this.outputLayer = outputLayer;
    }

    public void setOutputNode(String outputNode) {
        this.outputNode = outputNode;
    }

    public int getInputX() {
        return inputX;
    }

    public void setInputX(int inputX) {
        this.inputX = inputX;
    }

    public int getInputY() {
        return inputY;
    }

    public void setInputY(int inputY) {
        this.inputY = inputY;
    }

    public double getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public String getRenderFilter() {
        return renderFilter;
    }

    public void setRenderFilter(String renderFilter) {
        this.renderFilter = renderFilter;
    }

    public String getConvCoefficient() {
        return convCoefficient;
    }

    public void setConvCoefficient(String convCoefficient) {
        this.convCoefficient = convCoefficient;
    }

    public List<Size> getSupportedResolutionList() {
        return supportedResolutionList;
    }

    /**
     * Stores the given list itself; passing null would make later isEmpty calls throw
     * NullPointerException.
     */
    public void setSupportedResolutionList(List<Size> supportedResolutionList) {
        this.supportedResolutionList = supportedResolutionList;
    }

    public void setSocID(String socID) {
        this.socID = socID;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<FoveaData> getModelSupportedList() {
        return modelSupportedList;
    }

    public void setModelSupportedList(List<FoveaData> modelSupportedList) {
        this.modelSupportedList = modelSupportedList;
    }

    public String getFbValue() {
        return fbValue;
    }

    public void setFbValue(String fbValue) {
        this.fbValue = fbValue;
    }
}
