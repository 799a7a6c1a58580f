/*
 * Banner entry of the plot detail list, tagged PLOT_DETAIL_BANNER, carrying a list of photo
 * strings.
 */
package com.brabetro.bidewucustom.findmodule.bean.plotbean;

import java.util.ArrayList;
import java.util.List;

public class PlotBannerBean extends PlotBaseBean {

    List<String> photo;

    public PlotBannerBean() {
        super(PLOT_DETAIL_BANNER);
    }

    /**
     * Creates and stores an empty list when photo is null, so the result is never null and changes
     * to it are kept.
     */
    public List<String> getPhoto() {
        if (photo == null) {
            photo = new ArrayList<>();
        }
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }
}
