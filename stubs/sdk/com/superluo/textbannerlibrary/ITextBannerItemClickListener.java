// Stand-in for the textbannerlibrary's ITextBannerItemClickListener: a click on the item a TextBannerView shows.
package com.superluo.textbannerlibrary;

public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
