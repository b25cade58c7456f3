precision mediump float;
uniform sampler2D u_TextureUnit;
varying float vAlpha;
void main() {
    gl_FragColor = texture2D(u_TextureUnit, gl_PointCoord) * vAlpha;
}
