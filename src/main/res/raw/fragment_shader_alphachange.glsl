precision mediump float;
uniform sampler2D u_TextureUnit;
uniform float alphaValue;
varying vec2 vTexCoord;
void main() {
    vec4 color = texture2D(u_TextureUnit, vTexCoord);
    gl_FragColor = vec4(color.rgb, color.a * alphaValue);
}
