package com.galvizo.PaciFone;

public final class R {
	
	public static final class anim {
		public static final int custom_anim = 0x7f040000;
		public static final int fade_in = 0x7f040001;
		public static final int fade_in2 = 0x7f040002;
		public static final int hotair_animation = 0x7f040003;
		public static final int left2right = 0x7f040004;
		public static final int linear = 0x7f040005;
		public static final int rain_animation = 0x7f040006;
		public static final int right2left = 0x7f040007;
	}
	
	public static final class attr {
	}
	
	public static final class drawable {
		public static final int addicon = 0x7f020000;
		public static final int animalbtn = 0x7f020001;
		public static final int babycambtn = 0x7f020002;
		public static final int bee = 0x7f020003;
		public static final int bird = 0x7f020004;
		public static final int btn = 0x7f020005;
		public static final int bubble = 0x7f020006;
		public static final int bullet_black = 0x7f020007;
		public static final int bullet_blue = 0x7f020008;
		public static final int cat = 0x7f020009;
		public static final int cow = 0x7f02000a;
		public static final int delicon = 0x7f02000b;
		public static final int dog = 0x7f02000c;
		public static final int donkey = 0x7f02000d;
		public static final int duck = 0x7f02000e;
		public static final int editicon = 0x7f02000f;
		public static final int elephant = 0x7f020010;
		public static final int frog = 0x7f020011;
		public static final int hotair_resize = 0x7f020012;
		public static final int ic_launcher = 0x7f020013;
		public static final int launcherpopup = 0x7f020014;
		public static final int lion = 0x7f020015;
		public static final int logo = 0x7f020016;
		public static final int monkey = 0x7f020017;
		public static final int photostreambtn = 0x7f020018;
		public static final int pig = 0x7f020019;
		public static final int rain = 0x7f02001a;
		public static final int recordbtn = 0x7f02001b;
		public static final int rooster = 0x7f02001c;
		public static final int shufftlebtn = 0x7f02001d;
		public static final int soundbtn = 0x7f02001e;
		public static final int soundmutebtn = 0x7f02001f;
		public static final int star = 0x7f020020;
		public static final int stopbtn = 0x7f020021;
		public static final int tiger = 0x7f020022;
		public static final int turkey = 0x7f020023;
	}
	
	public static final class id {
		public static final int Gallery01 = 0x7f08001a;
		public static final int animalContainer = 0x7f080000;
		public static final int babyCamContainer = 0x7f080003;
		public static final int bottomLayoutSetting = 0x7f080022;
		public static final int btnAddPhotoAnbum = 0x7f080013;
		public static final int btnAnimal = 0x7f080020;
		public static final int btnBabyCam = 0x7f08001f;
		public static final int btnHelp = 0x7f080025;
		public static final int btnInstruction = 0x7f08000f;
		public static final int btnNextPhotoAnbum = 0x7f080012;
		public static final int btnPhotoStream = 0x7f080021;
		public static final int btnPlayAudioRecord = 0x7f08001c;
		public static final int btnRecord = 0x7f08001d;
		public static final int btnRenamePhotoAnbum = 0x7f080011;
		public static final int btnReturnInRecordActivity = 0x7f08001e;
		public static final int btnRowAdd = 0x7f080018;
		public static final int btnRowDelete = 0x7f080028;
		public static final int btnRowEdit = 0x7f080027;
		public static final int btnShowDefaultLaucherSetting = 0x7f08000e;
		public static final int btnShufftle = 0x7f080023;
		public static final int btnSound = 0x7f080024;
		public static final int btnUnlock1 = 0x7f080029;
		public static final int btnUnlock2 = 0x7f08002a;
		public static final int btnUnlock3 = 0x7f08002c;
		public static final int btnUnlock4 = 0x7f08002b;
		public static final int camerapreview = 0x7f080004;
		public static final int chkImg = 0x7f08000b;
		public static final int edtRowAdd = 0x7f080017;
		public static final int image_count = 0x7f08001b;
		public static final int imgAnimal = 0x7f080002;
		public static final int imgHotair1 = 0x7f080005;
		public static final int imgHotair2 = 0x7f080006;
		public static final int imgHotair3 = 0x7f080007;
		public static final int imgHotair4 = 0x7f080008;
		public static final int imgHotair5 = 0x7f080009;
		public static final int imgPhotoPlaying = 0x7f080016;
		public static final int item_exit = 0x7f08002d;
		public static final int mainListView = 0x7f080019;
		public static final int phoneImageGrid = 0x7f080014;
		public static final int photoPlayingContainer = 0x7f080015;
		public static final int scrollView1 = 0x7f08000c;
		public static final int thumbImage = 0x7f08000a;
		public static final int toggleButtonAirPlainMode = 0x7f08000d;
		public static final int txtNameAnimal = 0x7f080001;
		public static final int txtPhotoAlbumHelp = 0x7f080010;
		public static final int txtRowButton = 0x7f080026;
	}
	
	public static final class layout {
		public static final int animals = 0x7f030000;
		public static final int babycam = 0x7f030001;
		public static final int cam_bubble_effect = 0x7f030002;
		public static final int cam_bubble_effect_lanscape = 0x7f030003;
		public static final int cam_hotair_effect = 0x7f030004;
		public static final int cam_rain_effect = 0x7f030005;
		public static final int cam_star_effect = 0x7f030006;
		public static final int cam_star_effect_lanscape = 0x7f030007;
		public static final int gridview = 0x7f030008;
		public static final int help = 0x7f030009;
		public static final int helpresetdefaultlauncher = 0x7f03000a;
		public static final int instructionapplication = 0x7f03000b;
		public static final int photoalbum = 0x7f03000c;
		public static final int photoplaying = 0x7f03000d;
		public static final int photostream = 0x7f03000e;
		public static final int recorder = 0x7f03000f;
		public static final int settingnew = 0x7f030010;
		public static final int simplerowbutton = 0x7f030011;
		public static final int unlocklayout = 0x7f030012;
	}
	
	public static final class menu {
		public static final int activity_main = 0x7f070000;
	}
	
	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int hello_world = 0x7f050002;
		public static final int menu_settings = 0x7f050001;
	}
	
	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;
		public static final int AppTheme = 0x7f060001;
	}
}
