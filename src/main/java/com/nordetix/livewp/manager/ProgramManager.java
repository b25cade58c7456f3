/*
 * Reads a wallpaper's JSON configuration, builds one rendering program for each listed entry and
 * hands it to an EffectProgramsControl. putProgramData parses the top-level ProgramConfig and
 * calls getProgram with each entry's type and file name. It routes touch-effect types to a
 * separate cache and all other types to the regular program list. getProgram loads the entry's own
 * JSON, parses it into the attribute bean for that type and creates the program. It then passes
 * both to an init method that copies textures, geometry and animation values into the program. The
 * filename argument serves both to locate configuration files and as the wallpaper name when
 * loading bitmaps.
 */
package com.nordetix.livewp.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.nordetix.livewp.bean.AlphaChangeAttr;
import com.nordetix.livewp.bean.DrawBitmapAttr;
import com.nordetix.livewp.bean.MoveBitmapAttr;
import com.nordetix.livewp.bean.MoveControlAttr;
import com.nordetix.livewp.bean.MoveGifAttr;
import com.nordetix.livewp.bean.ParticlesAttr;
import com.nordetix.livewp.bean.ProgramConfig;
import com.nordetix.livewp.control.EffectProgramsControl;
import com.nordetix.livewp.control.TouchProgramsControl;
import com.nordetix.livewp.data.MoveControlDataArray;
import com.nordetix.livewp.data.PicMoveData;
import com.nordetix.livewp.program.AlphaChangeProgram;
import com.nordetix.livewp.program.BaseProgram;
import com.nordetix.livewp.program.DrawBitmapProgram;
import com.nordetix.livewp.program.MoveBitmapProgram;
import com.nordetix.livewp.program.MoveControlProgram;
import com.nordetix.livewp.program.MoveGifProgram;
import com.nordetix.livewp.program.ParticleShaderProgram;
import com.nordetix.livewp.program.edit.AllScreenParticleProgram;
import com.nordetix.livewp.program.edit.MoveParticleProgram;
import com.nordetix.livewp.program.edit.TouchAlphaShowProgram;
import com.nordetix.livewp.utils.GsonUtil;
import com.nordetix.livewp.utils.WindowScaleUtil;
import com.nordetix.livewp.utils.op.ConfigUtil;
import com.nordetix.livewp.utils.op.CoordinateConvert;
import com.nordetix.livewp.utils.op.OpenGLUtils;
import com.nordetix.livewp.utils.op.RectUtil;

import java.util.ArrayList;

public class ProgramManager {

    /**
     * 构造program
     */
    public static void putProgramData(Context mContext, EffectProgramsControl control, String filename, boolean isDonwLoad, boolean isTiled) {

        // One try block covers the whole loop: if entry 3 throws, entries 0 to 2 stay added to the
        // control and the remaining entries are skipped.
        try {
            String json = ConfigUtil.getConfig(mContext, filename, isDonwLoad, isTiled);
            // If parsing yields null, or the list below is null, nothing is added and the control
            // is left unchanged.
            ProgramConfig config = (ProgramConfig) GsonUtil.jsonToBean(json, ProgramConfig.class);
            if (config != null) {
                ArrayList<ProgramConfig.ProgramConfigAttr> configArrayList = config.getProgramConfigList();
                if (configArrayList != null) {
                    // Entries are handed to the control in config order.
                    for (int i = 0; i < configArrayList.size(); i++) {
                        ProgramConfig.ProgramConfigAttr programConfigAttr = configArrayList.get(i);
                        int programType = programConfigAttr.getProgramType();
                        BaseProgram program = getProgram(mContext, programType, filename, programConfigAttr.getFilename(), isDonwLoad);
                        // Types 100 (MOVEPARTICLE_TYPE) and 101 (TOUCHALPHASHOW_TYPE) go to the
                        // touch-effect cache; types 0 to 8 go to the regular list through
                        // addProgram.
                        if(programType >= ProgramType.MOVEPARTICLE_TYPE) {   //触摸特效的资源
                            control.addAloneProgram(TouchProgramsControl.ProgramCacheType.TOUCHEFFECTTYPE, program);
                        }else {
                            control.addProgram(program);
                        }
                    }

                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the attribute bean and program class from programType, reads the entry JSON named by
     * programFileName under the wallpaper filename, and returns the initialised program; parse or
     * load failures propagate to the caller.
     */
    public static BaseProgram getProgram(Context context, int programType, String filename, String programFileName, boolean isDonwLoad) throws Resources.NotFoundException, Exception {

        String json;
        // Fallback for types without a case below, such as TOUCHGIF_TYPE (4) or PARTPARTICLE_TYPE
        // (5): a plain DrawBitmapProgram with no texture or vertex data set.
        BaseProgram program = new DrawBitmapProgram(context);
        switch (programType) {

            case ProgramType.DRAWBITMAP_TYPE:

                json = ConfigUtil.getProgramJson(context, filename, programFileName, isDonwLoad, false);
                DrawBitmapAttr drawBitmapAttr = (DrawBitmapAttr) GsonUtil.jsonToBean(json, DrawBitmapAttr.class);
                program = new DrawBitmapProgram(context);
                // The initProgramData overload is chosen by the static type of the attribute bean,
                // so each case must declare its bean with the matching class.
                program = initProgramData(context, filename, drawBitmapAttr, program, isDonwLoad);
                break;
            case ProgramType.MOVEBITMAP_TYPE:
                json = ConfigUtil.getProgramJson(context, filename, programFileName, isDonwLoad, false);
                MoveBitmapAttr moveBitmapAttr = (MoveBitmapAttr) GsonUtil.jsonToBean(json, MoveBitmapAttr.class);
                program = new MoveBitmapProgram(context);
                program = initProgramData(context, filename, moveBitmapAttr, program, isDonwLoad);
                break;
            case ProgramType.MOVEGIF_TYPE:
                json = ConfigUtil.getProgramJson(context, filename, programFileName, isDonwLoad, false);
                MoveGifAttr moveGifAttr = (MoveGifAttr) GsonUtil.jsonToBean(json, MoveGifAttr.class);
                program = new MoveGifProgram(context);
                program = initProgramData(context, filename, moveGifAttr, program, isDonwLoad);
                break;
            case ProgramType.PARTICLE_TYPE:
                json = ConfigUtil.getProgramJson(context, filename, programFileName, isDonwLoad, false);
                ParticlesAttr particlesAttr = (ParticlesAttr) GsonUtil.jsonToBean(json, ParticlesAttr.class);
                program = new ParticleShaderProgram(context);
                program = initProgramData(context, filename, particlesAttr, program, isDonwLoad);
                break;
            case ProgramType.ALPHACHANGE_TYPE:
                json = ConfigUtil.getProgramJson(context, filename, programFileName, isDonwLoad, false);
                AlphaChangeAttr alphaChangeAttr = (AlphaChangeAttr) GsonUtil.jsonToBean(json, AlphaChangeAttr.class);
                program = new AlphaChangeProgram(context);
                program = initProgramData(context, filename, alphaChangeAttr, program, isDonwLoad);
                break;
            case ProgramType.MOVECONTROL_TYPE:
                json = ConfigUtil.getProgramJson(context, filename, programFileName, isDonwLoad, false);
                MoveControlAttr moveControlAttr = (MoveControlAttr) GsonUtil.jsonToBean(json, MoveControlAttr.class);
                program = new MoveControlProgram(context);
                program = initMoveControlProgramData(context, filename, moveControlAttr, program, isDonwLoad);
                break;

            case ProgramType.MOVEPARTICLE_TYPE:
                json = ConfigUtil.getProgramJson(context, filename, programFileName, isDonwLoad, false);
                ParticlesAttr moveParAttr = (ParticlesAttr) GsonUtil.jsonToBean(json, ParticlesAttr.class);
                program = new MoveParticleProgram(context);
                // This init method takes no download flag, unlike the other cases.
                program = initMoveParProgramData(context, filename, moveParAttr, program);
                break;

            case ProgramType.ALLSCREENPARTICLE_TYPE:
                json = ConfigUtil.getProgramJson(context, filename, programFileName, isDonwLoad, false);

                ParticlesAttr allscreentAttr = (ParticlesAttr) GsonUtil.jsonToBean(json, ParticlesAttr.class);
                program = new AllScreenParticleProgram(context);
                // Full-screen particles share the ParticlesAttr bean with PARTICLE_TYPE but use a
                // different program class and init method.
                program = initPartProgramData(context, filename, allscreentAttr, program, isDonwLoad);
                break;

            /**
             * 触摸特效
             */

            case ProgramType.TOUCHALPHASHOW_TYPE:
                // Touch alpha reuses the AlphaChangeAttr bean, but initialises through setAttrData
                // instead of the alpha-change overload.
                json = ConfigUtil.getProgramJson(context, filename, programFileName, isDonwLoad, false);
                AlphaChangeAttr touchalphaAttr = (AlphaChangeAttr) GsonUtil.jsonToBean(json, AlphaChangeAttr.class);
                program = new TouchAlphaShowProgram(context);
                program = initTouchAlhpaShowProgramData(context, filename, touchalphaAttr, program, isDonwLoad);
                break;

        }
        return program;
    }

    /**
     * DrawBitmapAttr属性值设置到program中
     */
    public static BaseProgram initProgramData(Context context, String wpName, DrawBitmapAttr drawBitmapAttr, BaseProgram program, boolean isDonwLoad) {
        // Returns the program unchanged when either argument is null; the bitmap is loaded before
        // the type check, so it is loaded even when the program is not a DrawBitmapProgram.
        if (program != null && drawBitmapAttr != null) {
            Bitmap bitmap = ConfigUtil.loadBitmap(context, wpName, drawBitmapAttr.getTexture(), isDonwLoad);
            if (program instanceof DrawBitmapProgram) {
                DrawBitmapProgram drawBitmapPrpgram = (DrawBitmapProgram) program;
                drawBitmapPrpgram.setTexture(bitmap);
                // Only a positive width or height replaces the program's vertices; with both at 0
                // the program keeps its own default geometry.
                if (drawBitmapAttr.getWidth() > 0 || drawBitmapAttr.getHeight() > 0) {
                    // Every size and offset is multiplied by the window scale: with scale 1.5,
                    // width 200, height 100, toleft 10 and totop 20, getPositionRect receives 300,
                    // 150, 15 and 30.
                    float wP = WindowScaleUtil.getScale(context);
                    drawBitmapPrpgram.updateVertex(RectUtil.getPositionRect(context, drawBitmapAttr.getWidth() * wP, drawBitmapAttr.getHeight() * wP, drawBitmapAttr.getToleft() * wP, drawBitmapAttr.getTotop() * wP));
                }
            }
        }
        return program;
    }

    /**
     * AlphaChangeAttr属性值设置到program中
     */
    public static BaseProgram initProgramData(Context context, String wpName, AlphaChangeAttr alphaChangeAttr, BaseProgram program, boolean isDonwLoad) {
        // Same texture and vertex handling as the DrawBitmapAttr overload, followed by optional
        // alpha animation settings.
        if (program != null && alphaChangeAttr != null) {
            Bitmap bitmap = ConfigUtil.loadBitmap(context, wpName, alphaChangeAttr.getTexture(), isDonwLoad);
            if (program instanceof AlphaChangeProgram) {
                AlphaChangeProgram alphaChangeProgram = (AlphaChangeProgram) program;
                alphaChangeProgram.setTexture(bitmap);
                if (alphaChangeAttr.getWidth() > 0 || alphaChangeAttr.getHeight() > 0) {
                    float wP = WindowScaleUtil.getScale(context);
                    alphaChangeProgram.updateVertex(RectUtil.getPositionRect(context, alphaChangeAttr.getWidth() * wP, alphaChangeAttr.getHeight() * wP, alphaChangeAttr.getToleft() * wP, alphaChangeAttr.getTotop() * wP));
                }

                /**
                 * 初始化一个透明度的渐变值
                 */
                float maxAlpahValue = alphaChangeAttr.getMaxAlphaValue();
                float minAlphaValue = alphaChangeAttr.getMinAlphaValue();
                float alphaImcreate = alphaChangeAttr.getAlphaIncreate();
                float alphaImcreateRate = alphaChangeAttr.getAlphaIncreateRate();

                // A value of 0 leaves the program's own setting in place, so a config value of
                // exactly 0 can never be applied to any of these four settings.
                if (maxAlpahValue != 0) {
                    alphaChangeProgram.setMaxAlphaValue(maxAlpahValue);
                }

                if (minAlphaValue != 0) {
                    alphaChangeProgram.setMinAlphaValue(minAlphaValue);
                }

                if (alphaImcreate != 0) {
                    alphaChangeProgram.setAlphaIncreate(alphaImcreate);
                }

                if (alphaImcreateRate != 0) {
                    alphaChangeProgram.setAlphaIncreateRate(alphaImcreateRate);
                }

            }
        }
        return program;
    }

    /**
     * MoveBitmapAttr设置到program中
     */
    public static BaseProgram initProgramData(Context context, String wpName, MoveBitmapAttr moveBitmapAttr, BaseProgram program, boolean isDonwLoad) {
        // Nothing is set when the detail list is null or the program is not a MoveBitmapProgram.
        if (program != null && moveBitmapAttr != null) {
            ArrayList<MoveBitmapAttr.MoveBitmapAttrDetail> moveBitmapAttrList = moveBitmapAttr.getPicMoveData();
            if (moveBitmapAttrList != null && program instanceof MoveBitmapProgram) {
                MoveBitmapProgram moveBitmapProgram = (MoveBitmapProgram) program;

                // Builds one PicMoveData per detail entry, in config order; the finished list is
                // given to the program at the end.
                ArrayList<PicMoveData> drawList = new ArrayList<>();
                float wP = WindowScaleUtil.getScale(context);
                for (int i = 0; i < moveBitmapAttrList.size(); i++) {
                    MoveBitmapAttr.MoveBitmapAttrDetail attr = moveBitmapAttrList.get(i);
                    Bitmap bitmap = ConfigUtil.loadBitmap(context, wpName, attr.getTexture(), isDonwLoad);
                    // Width and height are passed unscaled here, while the move offsets below are
                    // multiplied by the window scale and converted to GL units.
                    PicMoveData picMoveData = new PicMoveData(context, attr.getWidth(), attr.getHeight(), attr.getRectType());
                    // The bitmap is uploaded through OpenGLUtils.loadTexture and only the returned
                    // texture id is kept on the draw data.
                    picMoveData.setTextureId(OpenGLUtils.loadTexture(bitmap, -1));
                    picMoveData.setMoveHorizontal(CoordinateConvert.toGLWidth(attr.getMoveHorizontal() * wP));
                    picMoveData.setMoveVertical(CoordinateConvert.toGLHeight(attr.getMoveVertical() * wP));
                    // Rotation is set up for bitmap entries only; the GIF overload sets
                    // translation but no rotation.
                    picMoveData.initRotate(attr.getMaxAngle(), attr.getRotateAngle(), attr.getRotateAngleIncreate(), attr.getRotateType());
                    picMoveData.initTranslateX(attr.getMaxTranslateX(), attr.getMoveIncreateX());
                    picMoveData.initTranslateY(attr.getMaxTranslateY(), attr.getMoveIncreateY());
                    drawList.add(picMoveData);
                }

                moveBitmapProgram.setDrawList(drawList);

            }
        }
        return program;
    }

    /**
     * MoveGifAttr设置到program中
     */
    public static BaseProgram initProgramData(Context context, String wpName, MoveGifAttr moveGifAttr, BaseProgram program, boolean isDonwLoad) {
        // A GIF program holds one draw data object built from the single gif detail entry, rather
        // than a list.
        if (program != null && moveGifAttr != null) {
            if (program instanceof MoveGifProgram) {
                float wP = WindowScaleUtil.getScale(context);
                MoveGifProgram moveGifProgram = (MoveGifProgram) program;
                MoveGifAttr.MoveGifAttrDetail attr = moveGifAttr.getGifMoveData();
                moveGifProgram.loadGifTexture(context, wpName, attr.getTexture(), isDonwLoad);
                // The GIF uses a centred rectangle from the unscaled width and height, unlike the
                // bitmap overloads, which position with scaled offsets.
                moveGifProgram.updateVertex(RectUtil.getCenterRect(context, attr.getWidth(), attr.getHeight()));
                // The frame time comes from the top-level bean, not the detail entry.
                moveGifProgram.setGifFrameTime(moveGifAttr.getFrameTime());
                // Rect type is fixed at 0 here, whereas bitmap entries take it from config.
                PicMoveData picMoveData = new PicMoveData(context, attr.getWidth(), attr.getHeight(), 0);
                picMoveData.setMoveHorizontal(CoordinateConvert.toGLWidth(attr.getMoveHorizontal() * wP));
                picMoveData.setMoveVertical(CoordinateConvert.toGLHeight(attr.getMoveVertical() * wP));
                picMoveData.initTranslateX(attr.getMaxTranslateX(), attr.getMoveIncreateX());
                picMoveData.initTranslateY(attr.getMaxTranslateY(), attr.getMoveIncreateY());

                moveGifProgram.setDrawData(picMoveData);
            }
        }
        return program;
    }

    /**
     * ParticlesAttr设置到program中
     */
    public static BaseProgram initProgramData(Context context, String wpName, ParticlesAttr particlesAttr, BaseProgram program, boolean isDonwLoad) {
        // The texture is set before initParticlesData, and the particle data comes from the nested
        // ParticlesDataAttr object.
        if (program != null && particlesAttr != null) {
            if (program instanceof ParticleShaderProgram) {
                ParticlesAttr.ParticlesDataAttr particlesDataAttr = particlesAttr.getParticlesData();
                Bitmap bitmap = ConfigUtil.loadBitmap(context, wpName, particlesAttr.getTexture(), isDonwLoad);
                ParticleShaderProgram particleShaderProgram = (ParticleShaderProgram) program;
                particleShaderProgram.setTexture(bitmap);
                particleShaderProgram.initParticlesData(particlesDataAttr);
            }
        }
        return program;
    }

    /**
     * 全屏粒子
     */
    public static BaseProgram initPartProgramData(Context context, String wpName, ParticlesAttr particlesAttr, BaseProgram program, boolean isDonwLoad) {
        // The program is cast without an instanceof check, so this must only receive the
        // AllScreenParticleProgram created in getProgram.
        if (program != null && particlesAttr != null) {
            AllScreenParticleProgram allScreenParticleProgram = (AllScreenParticleProgram) program;
            // The whole attribute bean and the wallpaper name are passed through; this method
            // loads no bitmap itself.
            allScreenParticleProgram.initZipProgram(context, wpName, particlesAttr);
        }
        return program;
    }


    /**
     * 摇摆效果
     */
    public static BaseProgram initMoveControlProgramData(Context context, String wpName, MoveControlAttr moveControlAttr, BaseProgram program, boolean isDonwLoad) {
        // The data array reads its values from the whole MoveControlAttr, using the wallpaper name
        // and download flag to locate resources, and then replaces the program's array.
        if (program != null && moveControlAttr != null) {
            if (program instanceof MoveControlProgram) {
                MoveControlProgram moveControlProgram = (MoveControlProgram) program;
                MoveControlDataArray moveControlDataArray = new MoveControlDataArray(context);
                moveControlDataArray.setData(wpName, moveControlAttr, isDonwLoad);
                moveControlProgram.setDataArray(moveControlDataArray);
            }
        }
        return program;
    }

    /**
     * 初始化拖尾粒子
     */
    public static BaseProgram initMoveParProgramData(Context context, String wpName, ParticlesAttr particlesAttr, BaseProgram program) {
        // Unlike the full-screen variant, this checks the program type first and silently does
        // nothing on a mismatch.
        if (program != null && particlesAttr != null) {
            if (program instanceof MoveParticleProgram) {
                MoveParticleProgram particleShaderProgram = (MoveParticleProgram) program;
                particleShaderProgram.initZipProgram(context, wpName, particlesAttr);
            }
        }
        return program;
    }

    /**
     * 初始化触摸透明度显示
     */
    public static BaseProgram initTouchAlhpaShowProgramData(Context context, String wpName, AlphaChangeAttr alphaChangeAttr, BaseProgram program, boolean isDonwLoad) {
        // No bitmap is loaded here; the alpha attributes are handed to the program as a whole.
        if (program != null && alphaChangeAttr != null) {
            if (program instanceof TouchAlphaShowProgram) {
                TouchAlphaShowProgram touchAlhpaShowProgram = (TouchAlphaShowProgram) program;
                touchAlhpaShowProgram.setAttrData(alphaChangeAttr);
            }
        }
        return program;
    }



}
