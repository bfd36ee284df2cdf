package com.galvizo.common;

import android.content.Context;
import android.content.Intent;

import com.galvizo.PaciFone.MainActivity;
import com.galvizo.entitys.animal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// MUST: clazz ửa những biến này phải được là public static để khi sử dụng thì dùng tên Class + . là sử dụng được. v.d: AppSetting.IS_APP_RUNNING
public class AppSetting {
	/**
	 * These are process-wide statics shared by all screens; they reset to these defaults whenever
	 * the process restarts.
	 */
	public static boolean isAppRunning = false; // true là app đang được chạy(không bị Kill)
	
	public static int SHAKE_BUTTON_STATUS = 1; //0 : tắt, 1: Bật
	public static int SHUFFLE_BUTTON_STATUS = 0; //0 : tắt, 1: Bật
	public static boolean isShuffer = false;
	public static int MUTE_BUTTON_STATUS = 0; //0 : tắt, 1: Bật
	
	/**
	 * Arrays.asList gives a fixed-size list, so add or remove throws
	 * UnsupportedOperationException, but each entry's setters still change it in place.
	 */
	public static final List<animal> Animals = Arrays.asList(
		new animal("Bee", "bee", "sounds/bee.mp3"),
		new animal("Cow", "cow", "sounds/cow.mp3"),
		new animal("Puppy", "dog", "sounds/dog.mp3"),
		new animal("Elephant", "elephant", "sounds/elephant.mp3"),
		new animal("Frog", "frog", "sounds/frog.mp3"),
		new animal("Lion", "lion", "sounds/lion.mp3"),
		new animal("Monkey", "monkey", "sounds/monkey.mp3"),
		new animal("Duck", "duck", "sounds/duck.mp3"), 
		new animal("Pig", "pig", "sounds/pig.mp3"),
		new animal("Rooster", "rooster", "sounds/rooster.mp3"),
		new animal("Tiger", "tiger", "sounds/tiger.mp3"),
		new animal("Turkey", "turkey", "sounds/turkey.mp3"),
		new animal("Bird", "bird", "sounds/bird.mp3"),
		new animal("Cat", "cat", "sounds/cat.mp3"),
		new animal("Donkey", "donkey", "sounds/donkey.mp3")
	);
	
	/**
	 * This list is fixed-size as well; entries are asset-relative paths.
	 */
	public static final List<String> SoundsWhenShake = Arrays.asList(
		"sounds/s3.mp3",
		"sounds/s1.mp3",
		"sounds/s2.mp3"
	);
	
	public static final String DB_NAME = "PaciFone.db";
	/**
	 * Hard-coded to this package's private databases directory, so it must match the application
	 * package name.
	 */
	public static final String DB_PATH = "/data/data/com.galvizo.PaciFone/databases/";	
	/**
	 * The photo screens read the album set here by the row clicks; it stays 1 until a row is
	 * tapped.
	 */
	public static int LastPhotoStreamButtonId = 1; 
	
	public static int ACTIVE_SCREEN = 0; // 1: BabyCamera, 2: Animal, 3: PhotoPlaying, any other (Setting sets 0): Setting
	
	public static boolean CHECKED_DEFAULT_LAUNCHER = false;
	public static int SET_DEFAULT_FAIL_COUNT = 0;
	public static String PACKAGE_DEFAULT_LAUNCHER = "";
	
	public static ArrayList<ListDetailPhotoCategory> listPhotoCategory = new ArrayList<ListDetailPhotoCategory>();
	public static int indexShuffer = 0;
	
	/**
	 * ACTIVE_SCREEN is set before the start so the target screen id is in place when MainActivity
	 * launches.
	 */
	public static void gotoScreen(Context context, int screenId){
		AppSetting.ACTIVE_SCREEN = screenId;
		Intent i = new Intent(context, MainActivity.class);
    	context.startActivity(i);
	}
}
