/*
 * Lazily creates one shared instance that holds a Context, and resolves string resource ids
 * through that Context's resources.
 */
package com.obvilor.ssg;

import android.content.Context;
import android.content.res.Resources;

/**
 * Static access to the application's string resources.
 */
public class ResourceWrapper 
{
    private Context ctx;
    private static ResourceWrapper _instance = null;
    
    public static ResourceWrapper instance() 
    {
   	 	if(_instance == null) 
   	 	{
   	 		_instance = new ResourceWrapper();
   	 	}
   	 	return _instance;
    }
    	
    public void init(Context ctx) 
    {
   	 	this.ctx = ctx;
    }   
    
    /**
     * init must have run first, since ctx is read without a null check; an id with no resource
     * yields null instead of an exception.
     */
    public static String getString(int id)
    {
   	 	String s = null;
   	 	try
   	 	{
   	 		s = instance().ctx.getResources().getString(id);
   	 	}
   	 	catch(Resources.NotFoundException nfe) {
   	 		s = null;
   	 	}
   	 	return s;   	 	
    }
}
