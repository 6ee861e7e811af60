/** Stand-in for Coral's ad data: title, description, call-to-action, icon and images. */
package com.tz.sdk.core.ad;

import java.util.ArrayList;
import java.util.List;

public class ADModel {
    public String title;
    public String description;
    public String cta;
    public String icon;
    public List<String> imageList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCta() {
        return cta;
    }

    public String getIcon() {
        return icon;
    }
}
