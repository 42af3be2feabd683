/*
 * Hosts Yuyue2Fragment under a back button and a fixed title. setContentView runs first, since the
 * fragment container, the back view and the title view all come from that layout.
 */
package com.bt17.gamebox.zero.fragments.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.ui.BaseActivity;
import com.bt17.gamebox.zero.fragments.main.Yuyue2Fragment;

/**
 * 新游预约
 */

public class Yuyue2Activity extends BaseActivity {

   public static void startSelf(Context context){
       context.startActivity(new Intent(context,Yuyue2Activity.class));
   }
   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_allgeme_s2_layout);
        // The fragment is added into R.id.fragment on the first onCreate only; a recreated activity
        // keeps the one its fragment manager restored.
        if (savedInstanceState == null) {
            initView();
        }
       //返回
       findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
       //标题
       ((TextView)findViewById(R.id.title)).setText ("新游预约");
   }
   private void initView(){
       // commit() schedules the transaction rather than running it at once, so the fragment
       // attaches after onCreate returns.
       getSupportFragmentManager().beginTransaction().add(R.id.fragment, Yuyue2Fragment.getInstance()).commit();

   }
}
