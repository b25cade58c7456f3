uniform mat4 uMVPMatrix;
uniform float uSize;
attribute vec3 aPosition;
varying float vAlpha;
void main() {
    gl_Position = uMVPMatrix * vec4(aPosition.xy, 0.0, 1.0);
    gl_PointSize = uSize;
    vAlpha = aPosition.z;
}
