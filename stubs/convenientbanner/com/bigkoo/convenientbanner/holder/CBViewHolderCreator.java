// Stands in for ConvenientBanner 2.x (com.bigkoo.convenientbanner.holder.CBViewHolderCreator):
// makes a Holder for each page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
