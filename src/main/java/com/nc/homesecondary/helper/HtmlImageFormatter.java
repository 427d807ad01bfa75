/*
 * Wraps an HTML fragment in a page with a no-zoom viewport, a 14px body font and a load script
 * that sets each image to full width. It then prepends `devicePrefix` to every image src before
 * returning the serialized page.
 */
package com.nc.homesecondary.helper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 图文格式化工具
 */
public class HtmlImageFormatter {

    public static String buildHtmlWithImagePrefix(String content,String devicePrefix) {
        String css = "width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no";
        String html = "<html> <head><meta name=viewport content=" + css + " />" +
                "<style type=text/css> body {font-size:14px;}</style> </head> ";
        Document doc = Jsoup.parse(html + "<body>" + content + "<script type='text/javascript'>window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){ $img[p].style.width = '100%';$img[p].style.height ='auto'}}</script></body></html>");

        Elements img_dom = doc.select("img[src]");
        for (Element img_data : img_dom) {
            // The prefix is plain string concatenation, so src "x.png" with prefix "P" becomes
            // "Px.png", and an src that is already absolute is prefixed too.
            img_data.attr("src", devicePrefix + img_data.attr("src"));
        }
        content = doc.toString();
        return content;
    }

}
