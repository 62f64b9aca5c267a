package com.jaldavan.daao;

/**
 * Fixed pages of the shop site, each as {title, url}, and the payment notify address.
 */
public class Constant {
    /** 服务条款 */
    public static final String[] WEB_SERVICE = {"服务条款", "https://api.shop.example/service_app.html"};
    /** 联系我们 */
    public static final String[] WEB_ABOUT = {"联系我们", "https://api.shop.example/about_app.html"};
    /** 常见问题 */
    public static final String[] WEB_FAQ = {"常见问题", "https://api.shop.example/faq_app.html"};
    /** Shown when an address outside the delivered state or postcodes is picked. */
    public static final String[] WEB_OTERH = {"其他地区", "https://api.shop.example/other_area_app.html"};
    /** Shown when the picked suburb has no delivery area. */
    public static final String[] WEB_OTERH2 = {"配送范围", "https://api.shop.example/delivery_area_app.html"};

    /** Where RoyalPay tells the shop server that an Alipay order was paid. */
    public static String getPayNotifyUrl() {
        return System.getProperty("daao.api.url", "https://api.shop.example/") + "api/royalpay_notify";
    }
}
