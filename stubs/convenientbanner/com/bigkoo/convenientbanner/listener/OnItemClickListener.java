// Stands in for ConvenientBanner 2.x (com.bigkoo.convenientbanner.listener.OnItemClickListener):
// a click on the banner's page at this position.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
