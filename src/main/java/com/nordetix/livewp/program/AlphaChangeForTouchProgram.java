/*
 * Draws one textured quad whose alpha uniform moves by a step every frame, between a minimum and a
 * maximum. The constructor builds a full-viewport quad and looks up the shader handles. initMatrix
 * must run before drawing so MatrixData has a projection and a camera. Each drawFrame first
 * adjusts the step and updates alphaValue, then binds the program, uniforms and attributes and
 * draws. updateVertex can later shrink the quad to a window rectangle, and the alpha setters take
 * effect from the next frame.
 */
package com.nordetix.livewp.program;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.nordetix.livewp.R;
import com.nordetix.livewp.data.MatrixData;
import com.nordetix.livewp.data.PicMoveData;
import com.nordetix.livewp.utils.op.CoordinateConvert;
import com.nordetix.livewp.utils.op.OpenGLUtils;
import com.nordetix.livewp.utils.op.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class AlphaChangeForTouchProgram extends EffectProgram {

    private int uTextureLocation = -1;

	private FloatBuffer mVertexBuffer;
    private FloatBuffer mtexBuffer;
    int textureId;
    int vCount = 0;
    private int mOrientation = 0;
    RectF mCropRectF = new RectF(0f, 0f, 1f, 1f);
    
    // 当前变换矩阵
    static float[] mMMatrix = new float[16];
    
    private float[] uMVPMatrixs = new float[16];
    
    // 用来动态控制透明度渐变
    float alphaValue = 1.0f;    // 当前透明度值
    /**
     * Signed per-frame step added to alphaValue; starting at -0.01 from alpha 1.0, the layer
     * reaches 0.9 after ten frames.
     */
    float alphaIncreate = -0.01f;	// 透明度变化量
    /**
     * Magnitude that changeAlphaIncreate puts back into the step whenever alpha reaches a limit.
     */
    float maxAlphaIncreate = 0.01f;	// 透明度最大变化量
    
    // 记录绘制点的数据集合
    protected ArrayList<PicMoveData> moveDataList = new ArrayList<PicMoveData>();
 
    /**
     * Multiplier that drawFrame applies only while the step is positive.
     */
    private float AlphaIncreateRate = 1.0f;	// 透明渐变速率
    
    float minAlphaValue = 0;
    /**
     * Upper alpha limit; setMaxAlphaValue also resets the current alpha to it.
     */
    private float maxAlphaValue = 1.0f;
    
    /**
     * Holds the projection, camera and model transforms; getFinalMatrix returns their product,
     * which is sent to uMVPMatrix.
     */
    private MatrixData matrixData = new MatrixData();
    
    
	int maPositionHandle; //顶点位置属性引用
	int maTexHandle; //顶点纹理坐标属性引用
	private int alphaValueHandle;	// 透明度变化引用
	int muMVPMatrixHandle;//总变换矩阵引用
	

    public AlphaChangeForTouchProgram(Context context) {
        this(context, R.raw.vertex_shader_alphachange, R.raw.fragment_shader_alphachange);
    }

    protected AlphaChangeForTouchProgram(Context context, int vertexRawId, int fragmentRawId) {
        super(context, vertexRawId, fragmentRawId);
        initVertex();
        
        uTextureLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");
    
    	maPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
    	maTexHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
    	alphaValueHandle = GLES20.glGetUniformLocation(program, "alphaValue");	// 获得透明度变量引用
    	muMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }
    
    // 初始化矩阵
    @Override
	public void initMatrix(float ratio){
    	// With ratio 0.5 the visible x range is -0.5..0.5, so the default quad from -1 to 1
    	// overfills the view horizontally.
    	matrixData.setProjectOrtho(-ratio, ratio, -1, 1, 1, 10);
        // The camera sits at z=3 looking at the origin, so a quad at z=0 lies 3 units away, inside
        // the near 1 / far 10 range.
        matrixData.setCamera(0, 0, 3, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
    }
    
    // 获得最终矩阵
    public float[] getFinalMatrix(){
    	return matrixData.getFinalMatrix(); 
    }
    
    private void initVertex() {
        // Four corners drawn as a GL_TRIANGLE_STRIP give two triangles that cover the square -1..1
        // in x and y.
        vCount = 4;
        float vertexArray0[] = {
                -1f, -1f,
                1f, -1f,
                -1f, 1f,
                1f, 1f,
        };
        
        // Direct buffer in native byte order with 4 bytes per float, as glVertexAttribPointer
        // needs for client-side arrays; the position is reset to 0 so GL reads from the first
        // vertex.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertexArray0.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();
        mVertexBuffer.put(vertexArray0);
        mVertexBuffer.position(0);
        
        // Orientation 0 with the full 0..1 crop rect maps the whole image onto the quad.
        float texCoor[] = TextureRotationUtil.getImageCoordinateRotation(mOrientation, mCropRectF);
        
        ByteBuffer cbb = ByteBuffer.allocateDirect(texCoor.length * 4);
        cbb.order(ByteOrder.nativeOrder());
        mtexBuffer = cbb.asFloatBuffer();
        mtexBuffer.put(texCoor);
        mtexBuffer.position(0);
    }
    
    // 更新顶点坐标
    public void updateVertex(RectF windowRect){
    	// Each axis is converted to GL space and the rect keeps only two opposite corners.
    	// getImageCoordinateRotation with rotation 0 then expands it into four points in the same
    	// order as the texture coordinates, so the image corners stay matched.
    	float left = CoordinateConvert.toGLX(windowRect.left);
    	float top = CoordinateConvert.toGLY(windowRect.top);
    	float right = CoordinateConvert.toGLX(windowRect.right);
    	float bottom = CoordinateConvert.toGLY(windowRect.bottom);
    	RectF VertexRectF = new RectF(left, top, right, bottom);//just use two point
    	float vertexArray[] = TextureRotationUtil.getImageCoordinateRotation(0, VertexRectF);
    	
    	// The new points overwrite the existing 8-float buffer in place, so the array must not be
    	// longer than that or put throws BufferOverflowException; the position goes back to 0 so
    	// setAttrib reads from the start.
    	mVertexBuffer.position(0);
    	mVertexBuffer.put(vertexArray);
    	mVertexBuffer.position(0);
    	
    }

    public void setUniforms(int texture) {
        // 将最终变换矩阵传入着色器程序
        GLES20.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getFinalMatrix(), 0);
        // 传入透明度变量
        GLES20.glUniform1f(alphaValueHandle, alphaValue);

        // 传入纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Unit 0 here and the sampler value 0 below must agree, or the shader samples a different
        // texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(uTextureLocation, 0);
    	
    }

    /**
     * Points both attributes at the client-side buffers with stride 8, two 4-byte floats per
     * vertex, and enables them.
     */
    public void setAttrib() {
    	// 传入顶点坐标
    	GLES20.glVertexAttribPointer(maPositionHandle, 2, GLES20.GL_FLOAT, false, 8, mVertexBuffer);

    	// 传入顶点纹理坐标
    	GLES20.glVertexAttribPointer(maTexHandle, 2, GLES20.GL_FLOAT, false, 8, mtexBuffer);

    	GLES20.glEnableVertexAttribArray(maPositionHandle);
    	GLES20.glEnableVertexAttribArray(maTexHandle);

        
    }

    public void draw() {
    	 GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vCount);

    }

    public int getTexture() {
        return textureId;
    }
    
    public void setTexture(Bitmap bgBitmap) {
    	// Uploads the bitmap through OpenGLUtils and keeps the returned id. This needs a current
    	// GL context, which is why TouchAlphaShowProgram calls it from a task run inside
    	// drawFrame.
    	textureId = OpenGLUtils.loadTexture(bgBitmap, -1);
    }
    
    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }
    
    public void setMatrix(float[] uMVPMatrix){
    	uMVPMatrixs = uMVPMatrix;
    }
    
    public float[] getMatrix(){
    	return uMVPMatrixs;
    }
    
    /**
	 * @param rotate--rotate in 360
	 */
    // 设置绕原点旋转角度
	public void setRotation(float rotate){
		// Rotates the model matrix about the z axis, the view direction, so the quad turns in the
		// screen plane.
		matrixData.rotate(rotate, 0, 0, 1);
	}
	
	public void setTranslate(float x, float y, float z){
		matrixData.translate(x, y, z);
	}
		
	/**
	 * 入栈--存入前一次变换矩阵
	 */
	public void pushMatrix(){
		matrixData.pushMatrix();
	}

	/**
	 * 出栈--作为前一次变换矩阵
	 */
	public void popMatrix(){
		matrixData.popMatrix();
	}
    
	public void setDrawList(ArrayList<PicMoveData> drawList){
    	moveDataList = drawList;
    }
    
    // 设置透明度变化值
    public void setAlphaIncreate(float alphaIncreate){
    	// The step is stored negated and the argument becomes the magnitude, so an argument of
    	// 0.02 starts the layer fading down by 0.02 per frame.
    	this.alphaIncreate = -alphaIncreate;
    	this.maxAlphaIncreate = alphaIncreate;
    }
    
    public void setAlphaIncreateRate(float alphaIncreateRate){
    	AlphaIncreateRate = alphaIncreateRate;
    }
    
    public void setMinAlphaValue(float minAlphaValue){
    	this.minAlphaValue = minAlphaValue;
    }
    
    public void setMaxAlphaValue(float maxAlphaValue){
    	this.maxAlphaValue = maxAlphaValue;
    	// The current alpha restarts at the new maximum, so the first frame shows the layer at its
    	// top opacity.
    	this.alphaValue = maxAlphaValue;
    }

    // 根据当前透明度调整透明度变化量
    void changeAlphaIncreate(){
    	
		// Runs before each frame's update. Any value at or past a limit resets the step from
		// maxAlphaIncreate, which also discards any growth from the rate multiplier.
		if(alphaValue <= minAlphaValue){
			alphaValue = minAlphaValue;
			alphaIncreate = -maxAlphaIncreate;
		}
		if(alphaValue >= maxAlphaValue){
			alphaIncreate = -maxAlphaIncreate;
		}
    }
    
	@Override
	public void writeTexture(Context context, String picDir) {
		
	}

	@Override
	public void writeJsonString(String filePath, String jsonString) {
		
	}

	    
	@Override
	public void drawFrame() {
		// These factors apply only while GL_BLEND is enabled: the layer's color is weighted by its
		// own alpha and the existing color by the destination alpha.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_DST_ALPHA);
		
        // The step is adjusted before it is added, so a limit crossed last frame is handled before
        // this frame's alpha is computed.
        changeAlphaIncreate();
        // Only a positive step is scaled, and the result is stored back, so it compounds: rate 1.1
        // on a 0.01 step gives 0.011, then 0.0121, until changeAlphaIncreate resets it.
        if (alphaIncreate > 0) alphaIncreate = AlphaIncreateRate * alphaIncreate;
        alphaValue = alphaValue + alphaIncreate;
        
        // The program must be in use before the glUniform calls, and the attributes must be set
        // before glDrawArrays.
        useProgram();
        setUniforms(getTexture());
        setAttrib();
        
        draw();
	}

}
