/*
 * Abstract click listener that keeps the number given to its constructor in clickNumberIndex.
 */
package com.bt17.gamebox.zero.excl;

import android.view.View;

public abstract class LTClickedEv  implements View.OnClickListener {
   public int clickNumberIndex=0;
   public LTClickedEv(int clicknum){
       clickNumberIndex=clicknum;
   }



}
