/*
 * Static helpers that move data from raw resources into usable form. They read JSON text, check
 * it, and parse it into a device map, a list of resolutions or FoveaData records. They copy a
 * model or a zipped library set into the app's files directory, unzip it, and build or check paths
 * there. They also decrypt AES-CBC Base64 payloads into floats or bytes, and load listed shared
 * objects. unzipAndStoreLibs reads the archive that copyZipFileToDevice wrote for the same
 * dspResource, so the copy must run first. Most failures are logged and come back as "", false,
 * null or an empty collection rather than being thrown.
 */
package com.norlalio.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;
import android.util.Size;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FoveaUtils {

    /**
     * Looks up a raw resource by its name without an extension, keeping only the text before the
     * first dot: "model.tflite" becomes "model" and "a.b.c" becomes "a". getIdentifier returns 0
     * for an unknown name, so -1 comes back only when an exception occurs, for example when file
     * is null.
     */
    static int getResourceId(String file, Context context) {
        int result = -1;
        try {
            if (file.contains(".")) {
                String [] temp_s = file.split("\\.");
                file = temp_s[0];
            }

            result = context.getResources().getIdentifier(
                    file,
                    "raw",
                    context.getPackageName()
            );
        } catch (Exception e) { e.printStackTrace(); }
        return result;
    }

    /**
     * Read file.
     *
     * @param resourceId - resourceId of the file.
     * @return - data string.
     */
    static String readFile(int resourceId, Context context) {
        // -1 is the value getResourceId returns on an exception. The empty string is the failure
        // result here, and validateFileData treats "" as invalid.
        if (context == null || resourceId == -1) {
            return "";
        }
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int i;
        try {
            // Copies one byte at a time until read returns -1. toString decodes the bytes with the
            // platform default charset. On an IOException the partial data is dropped and "" is
            // returned.
            i = inputStream.read();
            while (i != -1)
            {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * This function parses the fileData and check the json file is having right format or not.
     * @param fileData - data string.
     * @param key - key value.
     * @return - true if success false otherwise.
     */

    static Boolean validateFileData(String fileData, String key) {
        // Returns false for empty text, text that is not a JSON object, or an object lacking key.
        // Only the key's presence is checked, not the type of its value.
        Boolean isValid = false;
        try {
            if (!fileData.isEmpty()) {
                JSONObject object = new JSONObject(fileData);
                isValid = object.has(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * This function parses the fileData and fills the Details in HashMap.
     * @param fileData - data string.
     * @param socVR - socId string.
     * @return - HashMap.
     */

    static HashMap<String, String> parseConfigFileData(String fileData, String socVR) {
        // Scans supportedDevices for entries that have socidVR, runtime and domain and whose
        // socidVR equals socVR. Entries missing any of the three keys are skipped. Each match
        // overwrites the map, so the last matching entry wins. The map is empty when nothing
        // matches, when the array is absent, or when the text does not parse.
        HashMap<String, String> hashMap = new HashMap<>();

        try {
            JSONObject jsonObject = new JSONObject(fileData);
            JSONArray jsonArray = jsonObject.getJSONArray("supportedDevices");

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject details = jsonArray.getJSONObject(i);
                    if (details.has("socidVR") && details.has("runtime") && details.has("domain")) {
                        String jsonSocID = details.getString("socidVR");
                        if (jsonSocID.equals(socVR)) {
                            hashMap.put("socidVR", details.getString("socidVR"));
                            hashMap.put("runtime", details.getString("runtime"));
                            hashMap.put("domain", details.getString("domain"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A non-object element stops the scan here, and matches stored before it are kept.
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * This function parses the fileData and fills the Details in AL.
     *
     * @param fileData - data string.
     * @return - ArrayList.
     */
    static ArrayList<Size> parseModelFileData(String fileData) {
        // Adds Size(inputX, inputY) for each supportedRes entry that has both keys, so
        // {"inputX":1280,"inputY":720} gives width 1280 and height 720. Entries lacking either key
        // are skipped. A parse error stops the scan and returns the sizes found before it.
        ArrayList<Size> arrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(fileData);

            JSONArray jsonArray = jsonObject.getJSONArray("supportedRes");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject details = jsonArray.getJSONObject(i);
                    if (details.has("inputX") && details.has("inputY")) {
                        arrayList.add(new Size(details.getInt("inputX"), details.getInt("inputY")));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
       return arrayList;
    }

    /**
     * This function parses the fileData and fills the Details in AL.
     *
     * @param fileData  - data string.
     * @param arrayName - string.
     * @return - ArrayList.
     */
    static ArrayList<FoveaData> parseModelFileDataGetObject(String fileData, String arrayName) {
        // Builds one FoveaData per element of the named array, even for an element with none of
        // the keys. Absent keys leave that object's own defaults in place. A value that cannot be
        // read as the expected type throws, which abandons the remaining elements but keeps those
        // already added.
        ArrayList<FoveaData> arrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(fileData);
            JSONArray jsonArray = jsonObject.getJSONArray(arrayName);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject details = jsonArray.getJSONObject(i);
                    FoveaData foveaData = new FoveaData();
                    if (details.has("filename")) {
                        foveaData.setFilename(details.getString("filename"));
                    }
                    if (details.has("version")) {
                        foveaData.setVersion(details.getString("version"));
                    }
                    if (details.has("inputX")) {
                        foveaData.setInputX(details.getInt("inputX"));
                    }
                    if (details.has("inputY")) {
                        foveaData.setInputY(details.getInt("inputY"));
                    }
                    if (details.has("strength")) {
                        foveaData.setStrength(details.getInt("strength"));
                    }
                    if (details.has("scaleFactor")) {
                        foveaData.setScaleFactor(details.getDouble("scaleFactor"));
                    }
                    if (details.has("runtime")) {
                        foveaData.setRuntime(details.getString("runtime"));
                    }
                    if (details.has("renderFilter")) {
                        foveaData.setRenderFilter(details.getString("renderFilter"));
                    }
                    if (details.has("convCoefficient")) {
                        foveaData.setConvCoefficient(details.getString("convCoefficient"));
                    }
                    if (details.has("outputLayer")) {
                        foveaData.setOutputLayer(details.getString("outputLayer"));
                    }
                    if (details.has("outputNode")) {
                        foveaData.setOutputNode(details.getString("outputNode"));
                    }
                    if (details.has("fpvalue")) {
                        // The JSON key fpvalue feeds setFbValue, so renaming either side must keep
                        // the pair matched.
                        foveaData.setFbValue(details.getString("fpvalue"));
                    }


                    arrayList.add(foveaData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Copy the required tflite model from raw resources to internal memory of the device
     *
     * @param modelName - tflite model name
     * @return - flag of success or failure
     */
    static boolean copyModelFileToDevice(String modelName, Context context) {
        // Copies the raw resource named modelName to filesDir/modelName, overwriting any existing
        // file. The extension is dropped only for the lookup, so "sr.tflite" reads resource sr and
        // writes files/sr.tflite, which is the path getModelFileName returns for the same name.
        String path = context.getFilesDir().getAbsolutePath();
        String modelPath = path + "/" + modelName;
        InputStream inputStream;
        FileOutputStream fileOutputStream;
        boolean success;
        try {
            // An unknown name yields id 0 or -1, for which openRawResource throws
            // NotFoundException, and the method then returns false.
            inputStream = context.getResources().openRawResource(getResourceId(modelName, context));
            fileOutputStream = new FileOutputStream(modelPath);
            byte[] buffer = new byte[1024];
            int length;

           try {
                // success is set only after every byte has been written. The finally block closes
                // both streams whether or not writing failed, and any IOException returns false.
                while ((length = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, length);
                }
                success = true;
            } finally {
                inputStream.close();
                fileOutputStream.close();
            }
        } catch (Resources.NotFoundException | IOException e) {
            return false;
        }
        return success;
    }

    /**
     * Copy the required zip file from raw resources to internal memory of the device
     *
     * @param context - context
     * @param dspResource - dspResource
     * @return - flag of success or failure
     */
    static boolean copyZipFileToDevice(Context context,int dspResource){
        // The destination name is the resource id followed by lib.zip, so id 7 becomes
        // files/7lib.zip. unzipAndStoreLibs rebuilds the same name from the same id.
        String fileName = dspResource+"lib.zip";
        String path = context.getFilesDir().getAbsolutePath();
        String modelPath = path + "/" + fileName;
        InputStream inputStream;
        FileOutputStream fileOutputStream;
        boolean success = false;
        try {
            inputStream =  context.getResources().openRawResource(dspResource);

            fileOutputStream = new FileOutputStream(modelPath);
            byte[] buffer = new byte[1024];
            int length;

            try {
                while ((length = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, length);
                }
            } finally {
                inputStream.close();
                fileOutputStream.close();
            }
            // Reached only when copying and closing both streams finished without an exception.
            success = true;
        } catch (Resources.NotFoundException | IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Unzip the zip lib file and copy into internal memory of the device
     *
     * @param context - context
     * @param dspResource - dspResource
     * @return - flag of success or failure
     */
    static boolean unzipAndStoreLibs(Context context, int dspResource){
        // Extracts the archive written by copyZipFileToDevice into the files directory, keeping
        // each entry's relative path. Missing directories are created and existing files are
        // overwritten.
        String fileName = dspResource+"lib.zip";
        String path = context.getFilesDir().getAbsolutePath();
        String modelPath = path + "/" + fileName;
        boolean isSuccess = false;
        try (ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(modelPath)))) {
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                int count;
                final int BUFFER_SIZE = 8192;
                byte data[] = new byte[BUFFER_SIZE];
                File unzipFile = new File(context.getFilesDir().getAbsolutePath(), zipEntry.getName());
                // For a directory entry the entry itself is created; for a file entry its parent
                // is created, so lib/arm/x.so gets lib/arm first.
                File dir = zipEntry.isDirectory() ? unzipFile : unzipFile.getParentFile();
                if (null != dir) {
                    if (!dir.isDirectory() && !dir.mkdirs()) isSuccess = false;
                }
                if (zipEntry.isDirectory()) continue;
                try (FileOutputStream fileOutputStream = new FileOutputStream(unzipFile)) {
                    // read returns only the current entry's bytes and -1 at that entry's end, so
                    // each file receives exactly its own entry's data.
                    while ((count = zipInputStream.read(data)) != -1) {
                        fileOutputStream.write(data, 0, count);
                    }
                }
                // The flag holds the last step reached. It is set true after each file is written
                // and false when a directory cannot be made. A missing archive, or one with only
                // directory entries, returns false. An exception after some files were written
                // returns the true set by those files.
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
       }
        return isSuccess;
    }

    /**
     * Check whether the libs list file is missing from internal memory of the device
     *
     * @return - true if the file does not exist
     */
    static boolean isLibsFileExist(Context context) {
        // Returns true when libs.txt is absent from the files directory, and false when it exists.
        File extractFile = new File(getLibraryFileFromDevice(context));
        return !extractFile.exists();
    }

    static boolean isLibraryFileExist(Context context,String fileName) {
        // True when the named file is missing from the files directory.
        File extractFile = new File(checkLibraryFileInDevice(context,fileName));
        return !extractFile.exists();
    }
    static boolean isModelFileExist(Context context, String filename) {
        // True when the model file is missing from the files directory.
        File extractFile = new File(getModelFileName(context, filename));
        return !extractFile.exists();
    }
    /**
     * Returns the full path of a library file in internal memory
     *
     * @param filename - library filename
     * @return - library path
     * */
    static String checkLibraryFileInDevice(Context context, String filename) {
        // Uses the same filesDir + "/" + name formula as getModelFileName and the copy and unzip
        // methods, so all of them agree on where files sit.
        return context.getFilesDir().getAbsolutePath() + "/" + filename;
    }

    /**
     * Fetches full path of the tflite model filename
     *
     * @param filename - tflite model filename
     * @return - model full path
     */
    static String getModelFileName(Context context, String filename) {
        return context.getFilesDir().getAbsolutePath() + "/" + filename;
    }

    /**
     * Fetches full path of the libs list file in internal memory
     *
     * @return - libs list file full path
     */
    static String getLibraryFileFromDevice(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/libs.txt";
    }

    /**
     * Base64-decodes the input, decrypts it with AES/CBC/PKCS5Padding, Base64-decodes the
     * plaintext again, and reads the result as big-endian floats. For example, 36 final bytes give
     * 9 floats, the count that ScriptIntrinsicConvolve3x3 takes. Any failure returns null,
     * including an AES key that is not 16, 24 or 32 bytes, bad padding, or a byte count that is
     * not a multiple of 4.
     */
    static float[] decryptConCoefficient(String conCoefficient, byte[] key, byte[] iv) {
        float[] coefficients = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");

            // Fits the IV to the 16-byte AES block. A 20-byte iv keeps its first 16 bytes; an
            // 8-byte iv is followed by 8 zero bytes.
            byte[] finalIV = new byte[16];
            int len = iv.length > 16 ? 16 : iv.length;
            System.arraycopy(iv, 0, finalIV, 0, len);

            IvParameterSpec ivParameterSpec = new IvParameterSpec(finalIV);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] decodedBytes = Base64.decode(conCoefficient, Base64.DEFAULT);
            byte[] plainText = cipher.doFinal(decodedBytes);
            // The decrypted bytes become a String in the platform default charset before the
            // second Base64 decode.
            byte[] newFloats = Base64.decode(new String(plainText), Base64.DEFAULT);
            coefficients = bytesToFloats(newFloats);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coefficients;
    }

    /**
     * Performs the same decryption and double Base64 decode as decryptConCoefficient, but returns
     * the raw bytes without converting them to floats. Returns null on any failure.
     */
    static byte[] decryptRenderFilter(String renderFilter, byte[] key, byte[] iv) {
        byte[] plainText = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");

            byte[] finalIV = new byte[16];
            int len = iv.length > 16 ? 16 : iv.length;
            System.arraycopy(iv, 0, finalIV, 0, len);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(finalIV);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] decodedBytes = Base64.decode(renderFilter, Base64.DEFAULT);
            plainText = Base64.decode(new String(cipher.doFinal(decodedBytes)), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plainText;
    }

    /**
     * Reads each group of 4 bytes as one big-endian IEEE float, so 3F 80 00 00 becomes 1.0f. A
     * length that is not a multiple of 4 throws, and decryptConCoefficient turns that into null.
     */
    private static float[] bytesToFloats(byte[] bytes) {
        if (bytes.length % 4 != 0) throw new RuntimeException("Illegal length");
        float[] floats = new float[bytes.length / 4];
        ByteBuffer.wrap(bytes)
                .order(ByteOrder.BIG_ENDIAN)
                .asFloatBuffer()
                .get(floats);
        return floats;
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    static void loadSharedObject(List<String> sharedObjectNames, String soPath) {
        try {
            for (String sharedObjectName : sharedObjectNames) {
                if (!sharedObjectName.isEmpty()) {
                    System.load(soPath + "/" + sharedObjectName.trim());
                }
            }
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns each line of the file as read, including blank lines and surrounding spaces, which
     * loadSharedObject later skips or trims. A missing file or read error returns the lines
     * gathered so far, possibly none.
     */
    static List<String> getLibraryNames(String filePath) {
        List<String> sharedObjectNames = new ArrayList<>();
        FileReader fileReader = null;
        BufferedReader br = null;
        try {
            fileReader = new FileReader(filePath);
            br = new BufferedReader(fileReader);
            String line;
            while ((line = br.readLine()) != null) {
                sharedObjectNames.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each reader is closed in its own try, so a failure closing one is logged without
            // skipping the other.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sharedObjectNames;
    }
}
