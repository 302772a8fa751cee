precision mediump float;
uniform float u_time;
uniform vec2 u_resolution;
varying vec4 v_Color;
void main() {
    gl_FragColor = v_Color;
}
