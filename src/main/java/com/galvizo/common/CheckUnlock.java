/*
 * Tracks button presses and returns true only when 4 follows exactly 1, 2, 3. Any out-of-order or
 * unknown press clears the progress, and pressing 1 always restarts it. For example, the presses
 * 1,2,1,2,3,4 return true on the last call, while 1,3,4 returns false.
 */
package com.galvizo.common;

import java.util.ArrayList;
import java.util.List;

public class CheckUnlock {
	public List<Integer> buttonList = new ArrayList<Integer>();
	
	public boolean isUnlock(Integer i) {
		boolean rs = false;
		switch(i){
		case 1:
			buttonList.clear();
			buttonList.add(1);
			break;
		case 2:
			if(buttonList.size()==1 && buttonList.get(0).intValue() == 1){
				buttonList.add(2);
			}else{
				buttonList.clear();
			}
			break;
		case 3:
			if(buttonList.size()==2 && buttonList.get(0).intValue() == 1 && buttonList.get(1).intValue() == 2){
				buttonList.add(3);
			}else{
				buttonList.clear();
			}
			break;
		case 4:
			if(buttonList.size()==3 && buttonList.get(0).intValue()==1 && buttonList.get(1).intValue() == 2 && buttonList.get(2).intValue() == 3){
				rs = true;
				buttonList.clear();
			}else{
				buttonList.clear();
			}
			break;
		default:
			buttonList.clear();
			break;
		}
		
		return rs;
	}
}
