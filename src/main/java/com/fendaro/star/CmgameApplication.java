/*
 * Loads the native megjb library once, when the application process is created.
 */
package com.fendaro.star;

import android.app.Application;

public class CmgameApplication  extends Application {  
    
    
       
    @Override  
    public void onCreate() {  
    	//加载基地库文件  
		System.loadLibrary("megjb");   		
		
    }  
  
}
