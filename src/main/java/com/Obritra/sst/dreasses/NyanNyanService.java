/*
 * Gives the system a plain WallpaperService.Engine for every wallpaper instance it asks to create.
 */
package com.Obritra.sst.dreasses;

import android.service.wallpaper.WallpaperService;

/**
 * The live wallpaper that SliderGIFActivity offers in the wallpaper picker.
 */
public class NyanNyanService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
