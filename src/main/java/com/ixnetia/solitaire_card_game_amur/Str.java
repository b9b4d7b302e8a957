/*
 * Static string helpers that read the installed app's version name and turn file names into base
 * names and display names.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

class Str {
    public static String appVersion(Context c) {
        PackageInfo pInfo = null;
        try {
            pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        return version;
    }
    static String getNameFile(String fileName) {
        // "cards.zip" gives "cards", and "a.b.c" gives "a".
        String name = fileName.split("\\.")[0];
        return name;
    }
    static String getNameProduct(String fileName){
        String typeProduct = fileName.split("_")[0];
        String name = fileName.substring(fileName.indexOf("_")+1).replace("_"," ");
        // Trace for "toy_red_car": name is "red car", the template is "%Sed %Sar", and the
        // arguments are ["r","c"]. %S upper-cases them, giving "Red Car" and the result "toy Red
        // Car".
        String nameCapitalize =
                String.format(name.replaceAll("\\b(\\S)", "%S"), (Object[]) name.replaceAll("\\b(\\S)\\S*", "$1").split("\\s"));
        return typeProduct+" "+nameCapitalize;
    }
}
