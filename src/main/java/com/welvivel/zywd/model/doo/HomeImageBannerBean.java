/*
 * Describes a banner entry through public fields and adds static helpers for sample lists and
 * random color strings. Each of the three constructors fills a different subset of fields and
 * leaves the rest at null or zero, and getColors calls getRandColor once for each requested entry.
 */
package com.welvivel.zywd.model.doo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeImageBannerBean {

    public Integer       bid;//位banner顺序从1开始
    public String        picUrl;//广告图
    public Integer       jumpType;
    public String        jumpTarget;
    public String        packageName;
    public String        saveName;//保存的路径名

    /**
     * Sets the six jump and picture fields only, so imageRes and title stay null and viewType
     * stays 0.
     */
    public HomeImageBannerBean(Integer bid, Integer jumpType, String picUrl, String jumpTarget, String packageName, String saveName) {
        this.bid = bid;
        this.picUrl = picUrl;
        this.jumpType = jumpType;
        this.jumpTarget = jumpTarget;
        this.packageName = packageName;
        this.saveName = saveName;
    }

    /**
     * Returns a new empty list on each call, so callers may add to it without affecting later
     * calls.
     */
    public static List<HomeImageBannerBean> getTestData2() {
        List<HomeImageBannerBean> list = new ArrayList<>();
        return list;
    }

    public static List<HomeImageBannerBean> getTestDataVideo() {
        List<HomeImageBannerBean> list = new ArrayList<>();
        return list;
    }

    public static List<HomeImageBannerBean> getTestData3() {
        List<HomeImageBannerBean> list = new ArrayList<>();
        String[] urls = new String[]{
                "https://img.zcool.cn/community/013de756fb63036ac7257948747896.jpg",
                "https://img.zcool.cn/community/01639a56fb62ff6ac725794891960d.jpg",
                "https://img.zcool.cn/community/01270156fb62fd6ac72579485aa893.jpg",
                "https://img.zcool.cn/community/01233056fb62fe32f875a9447400e1.jpg",
                "https://img.zcool.cn/community/016a2256fb63006ac7257948f83349.jpg"
        };
        for (int i = 0; i < 5; i++) {
            // The String first argument selects the picUrl constructor, and with five addresses i
            // % urls.length maps 0 to 4 straight onto the array; each entry gets a null title and
            // viewType 1.
            HomeImageBannerBean bean = new HomeImageBannerBean(urls[i % urls.length], null, 1);
            list.add(bean);
        }
        return list;
    }


    /**
     * Passing a bare null as the first argument is ambiguous between this and the String overload,
     * so a cast is needed.
     */
    public HomeImageBannerBean(Integer imageRes, String title, int viewType) {
        this.imageRes = imageRes;
        this.title = title;
        this.viewType = viewType;
    }

    public HomeImageBannerBean(String picUrl, String title, int viewType) {
        this.picUrl = picUrl;
        this.title = title;
        this.viewType = viewType;
    }

    public Integer                  imageRes;
    public String                   title; // 标题
    public int                      viewType;

    /**
     * A count of zero or less skips the loop and returns an empty list.
     */
    public static List<String> getColors(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(getRandColor());
        }
        return list;
    }

    /**
     * Builds a "#RRGGBB" string from three values in 0 to 255 and left-pads single hex digits, so
     * 10, 255 and 3 give "#0AFF03"; a new Random is made on every call.
     */
    public static String getRandColor() {
        Random random = new Random();
        String R, G, B;
        R = Integer.toHexString(random.nextInt(256)).toUpperCase();
        G = Integer.toHexString(random.nextInt(256)).toUpperCase();
        B = Integer.toHexString(random.nextInt(256)).toUpperCase();

        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;
        String color = "#" + R + G + B;
        return color;
    }

}
