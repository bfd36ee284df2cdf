/*
 * Plain holder for an animal's display name, image identifier and asset sound path, as built by
 * AppSetting.Animals with the three-argument constructor. The image path accessors read and write
 * the ImageResource field.
 */
package com.galvizo.entitys;

public class animal {  
	private String Name;  
	private String ImageResource;  
	private String SoundPath;  
	public String getName() {    
		return Name;  
	}  
	public void setName(String name) {    
		this.Name = name;  
	}  
	public String getImagePath() {    
		return ImageResource;  
	}  
	public void setImagePath(String imageresource) {    
		this.ImageResource = imageresource;  
	}  
	public String getSoundPath() {    
		return SoundPath;  
	}  
	public void setSoundPath(String soundpath) {    
		this.SoundPath = soundpath;  
	}
	public animal(){}

	public animal(String name, String imageRes, String soundpath) {    
		this.Name = name;    
		this.ImageResource = imageRes;    
		this.SoundPath = soundpath; 
	}
}
