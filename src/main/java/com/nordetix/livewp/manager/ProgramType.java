/*
 * Integer codes for program kinds, as read from a config entry's type field. ProgramManager treats
 * codes of 100 and above as touch effects; codes 4 and 5 have no case there.
 */
package com.nordetix.livewp.manager;

public class ProgramType {
    public static final int DRAWBITMAP_TYPE = 0;
    public static final int MOVEBITMAP_TYPE = 1;
    public static final int MOVEGIF_TYPE = 2;
    public static final int PARTICLE_TYPE = 3;
    public static final int TOUCHGIF_TYPE = 4;

    public static final int PARTPARTICLE_TYPE = 5;
    public static final int ALLSCREENPARTICLE_TYPE = 6;
    public static final int ALPHACHANGE_TYPE = 7;
    public static final int MOVECONTROL_TYPE = 8;

    /**
     * 触摸特效资源
     */
    public static final int MOVEPARTICLE_TYPE = 100;
    public static final int TOUCHALPHASHOW_TYPE = 101;
}
