/*
 * Static app-wide helpers and shared state. They set up a preferences file keyed by version code
 * and record the screen size, work out a device ID, read image bounds into a PHAsset, look up
 * resource IDs by reflection, and load the theme plist. They also compare version strings and
 * store the login model and posting data. The theme map stays cached in plistRoot until
 * ReloadThemeResource clears it, and the login model stays cached in mLoginModel. The per-user
 * post methods key on mLoginModel's w_c_email, so they store nothing, return -1 or return an empty
 * list until loadDefaultLoginModel has filled it.
 */
package com.norladex.chasephoto;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.PListXMLParser;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.longevitysoft.android.xml.plist.domain.PListObjectType;
import com.longevitysoft.android.xml.plist.domain.Real;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.Library.SecurePreferences;
import com.norladex.chasephoto.UI.BuyInfo.Object.PostingData;
import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMResource;
import com.norladex.chasephoto.network.Model.LoginModel;
import com.norladex.chasephoto.network.Model.input.DeviceInfo;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

public class GlobalUtil
{

	
	/**
	 * Stays null until global_init runs, and also stays null if the package lookup there fails.
	 * Its file name is the version code plus "PH1", so version code 12 uses "12PH1" and each
	 * version code gets its own file.
	 */
	public static SharedPreferences SharedPref = null;
	public static String ResFolderPrefix = "/Res";
	public static String DeviceType = "ANDROID";

	public static String UDKeyCover = "UDKeyCover";
	public static String UDKeyPage = "UDKeyPage";
	
	public static String USERSTRING = "user1";
	/**
	 * Cached login, filled by loadDefaultLoginModel and set back to null by clearDefaultLoginModel
	 * and reloadDefaultLoginModel.
	 */
	static LoginModel mLoginModel;
	
	

	public static String ResourceTypeDrawable = "drawable";
	public static String ResTypeBackground = "mipmap"; // drawable, mipmap 	

	/**
	 * Pixel size of the default display, written by global_init; both are zero before that call.
	 */
	public static int screenHeight;
	public static int screenWidth;
	
	/**
	 * Key of the dictionary, inside the plist's root, whose map becomes plistRoot.
	 */
	public static String plistRootKey = "a0815";
	/**
	 * Null means not loaded yet; getThemeResourceRoot fills it and then returns it unchanged on
	 * later calls.
	 */
	public static Map<String,PListObject> plistRoot;
	/**
	 * Holds the plist's VERSION entry; it keeps its old value when VERSION is neither real nor
	 * integer.
	 */
	public static float settingVer = 0;

	public static float VIEW_PDFBROWSER_CELL_HEIGHT_RATIO = (float) (0.56);

	/**
	 * 36 characters: the ten digits and the lowercase letters.
	 */
	private static final String ALLOWED_CHARACTERS ="0123456789qwertyuiopasdfghjklzxcvbnm";

	/**
	 * Must run before SharedPref, screenWidth or screenHeight are read.
	 */
	public static void global_init()
	{
		Context ct = AppController.get();
		try
		{
			SharedPref = ct.getSharedPreferences(String.valueOf(ct.getPackageManager().getPackageInfo(ct.getPackageName(), 0).versionCode)+"PH1", Context.MODE_PRIVATE);
		}
		catch (PackageManager.NameNotFoundException e){e.printStackTrace();}

		
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) AppController.context.getSystemService("window")).getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		
	}

	/**
	 * Restarts the app's launch activity; FLAG_ACTIVITY_CLEAR_TOP finishes activities above it
	 * when it is already in the task.
	 */
	public static void ActivityReInit(Context context)
	{		
		Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());  
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		context.startActivity(i);  
	}	
	

	/**
	 * Each character is drawn with java.util.Random from the 36 allowed ones; a length of 0
	 * returns an empty string.
	 */
	public static String getRandomString(int length) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder(length);

		for (int i = 0; i < length; i++) {
			sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
		}

		return sb.toString();
	}

	/**
	 * Reads fresh metrics on every call, so it follows rotation, whereas screenWidth and
	 * screenHeight keep the values from global_init.
	 */
	public static DisplayMetrics getWindow()
	{
		DisplayMetrics re = new DisplayMetrics();
		((WindowManager) AppController.context.getSystemService("window")).getDefaultDisplay().getMetrics(re);
		return re;
	}
	
	public static Uri ResourceToUri(Context context, int resID) {
		return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + 
				context.getResources().getResourcePackageName(resID) + '/' + 
				context.getResources().getResourceTypeName(resID) + '/' + 
				context.getResources().getResourceEntryName(resID) );
	}
	
	/**
	 * Tries three sources in order: Build.SERIAL, then ANDROID_ID, then a UUID file kept in a
	 * folder named after the package on external storage.
	 */
	public static String getUniqueID() {
		String myAndroidDeviceId = "";
        myAndroidDeviceId = Build.SERIAL;
			if (myAndroidDeviceId == null || Build.UNKNOWN.equals(myAndroidDeviceId)){
				myAndroidDeviceId = android.provider.Settings.System.getString(
						AppController.context.getContentResolver(), 
						android.provider.Settings.Secure.ANDROID_ID);
				if (myAndroidDeviceId == null) {
					String CACHE_FOLDER = AppController.context.getPackageName();
					File f = new File( Environment.getExternalStorageDirectory()
							+ "/" + CACHE_FOLDER);
					//If cache folder does not exist, create it
					if (!f.exists()) {
						f.mkdirs();
					}
					// The first call creates this file and later calls read it back, so the ID
					// survives while the file exists.
					File file = new File(f + "/" + "UniqueID");
					if(!file.exists()){
						// If the write below fails, this UUID is still returned but is not saved,
						// so the next call generates a different one.
						myAndroidDeviceId = UUID.randomUUID().toString();
						try {
							FileWriter fw=new FileWriter(file.toString(),false);
							BufferedWriter bw=new BufferedWriter(fw);
							bw.write(myAndroidDeviceId);
							bw.newLine();
							bw.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					else{
						FileInputStream in;
						try {
							in = new FileInputStream(file);
							InputStreamReader tmp = new InputStreamReader(in, "utf-8");
							BufferedReader reader = new BufferedReader(tmp);                    
							// readLine drops the newline written at creation, so the same string
							// comes back; if reading fails, the null from the settings lookup is
							// returned.
							myAndroidDeviceId= reader.readLine();
							tmp.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}

				}
			}

				return myAndroidDeviceId;
			}

	/**
	 * Decoding only the bounds fills outWidth and outHeight without allocating pixels; if decoding
	 * fails, both are -1.
	 */
	public static PHAsset pathToPHAsset(String path)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		File jpgfile = new File(path);
		// Only the bounds are decoded into options
		BitmapFactory.decodeFile(jpgfile.getAbsolutePath(), options);


		PHAsset re = new PHAsset();

		re.lastModified = jpgfile.lastModified();
		re.localIdentifier = jpgfile.getAbsolutePath();
		int rot = BitmapLoadUtils.exifToDegrees(
				BitmapLoadUtils.getExifOrientation(AppController.context, Uri.fromFile(jpgfile)));

		// EXIF rotations of 90 and 270 swap the axes, so the sizes match the image as displayed; a
		// 3000x4000 file at 90 degrees becomes 4000x3000.
		if (rot==90 || rot ==270)
		{
			re.pixelWidth = options.outHeight;
			re.pixelHeight = options.outWidth;
		}
		else
		{
			re.pixelWidth = options.outWidth;
			re.pixelHeight = options.outHeight;
		}

		// When the product sets bRotatePortrait, portrait sizes are swapped to landscape and
		// flagged. A 4000x3000 file at 90 degrees becomes 3000x4000, which is portrait, so it is
		// stored as 4000x3000 with b_originalPortrait true.
		if(EditorEnviroment.getCurProduct().bRotatePortrait )
		{
			if (re.pixelHeight > re.pixelWidth)
			{
				re.b_originalPortrait = true;
				int t = re.pixelHeight;
				re.pixelHeight=re.pixelWidth;
				re.pixelWidth = t;
			}
			else
			{
				re.b_originalPortrait = false;
			}
		}
		else
		{
			re.b_originalPortrait = false;
		}



		return re;
	}

		/**
		 * Finds the nested class of packageName.R whose name after the '$' equals className, then
		 * reads the static field name from it. For example, ("com.x", "drawable", "logo") reads
		 * R$drawable.logo. It returns 0 when the class or field is not found.
		 */
		public static int getResourceIdByName(String packageName, String className, String name)
		{
			int id = 0;
			try
			{
				Class[] classes = Class.forName(packageName + ".R").getClasses();
				Class desireClass=null;

				for (int i = 0; i <classes.length; i++) {
					if (classes[i].getName().split("\\$")[1].equals(className)) {
						desireClass = classes[i];
						break;
					}
				}

				if(desireClass != null)
				{
					id = desireClass.getField(name).getInt(desireClass);
				}
			}
			catch (ClassNotFoundException e){e.printStackTrace();}
			catch (IllegalArgumentException e){e.printStackTrace();}
			catch (SecurityException e){e.printStackTrace();}
			catch (IllegalAccessException e){e.printStackTrace();}
			catch (NoSuchFieldException e){e.printStackTrace();}

			return id;
		}

		public static byte[] convertStreamToByteArray(InputStream is) throws IOException
		{
			// Reads in 100 KB chunks and stops when read returns 0 or -1; the caller keeps
			// ownership of the stream and closes it.
			byte[] buff = new byte[1024 * 100];
			int i;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((i = is.read(buff, 0, buff.length)) > 0) {
				baos.write(buff, 0, i);
			}
			return baos.toByteArray(); // be sure to close InputStream in calling function
		}

		/**
		 * Returns the cached map when there is one. Otherwise it reads the template file from
		 * RLMResource, falling back to the raw theme resource when the path is null, the file is
		 * missing or reading throws.
		 */
		public static Map<String,PListObject> getThemeResourceRoot()
		{
			if(plistRoot != null)
				return plistRoot;

			String temp = null;
			try {
				String filePath = RLMResource.TemplateFilePath();
				if (filePath != null) {
					File txtFile = new File(filePath);
					if (txtFile.exists()) {
						temp = FileUtils.readFileToString(txtFile);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// No readable template file: the bundled theme is decoded with the platform default
			// charset.
			if(temp==null) {
				InputStream is = AppController.context.getResources().openRawResource(R.raw.theme);
				try {
					temp = new String(GlobalUtil.convertStreamToByteArray(is));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			try
			{
				parseStringAndSetRoot(temp);
				// If the parse fails, parseStringAndSetRoot returns silently and leaves plistRoot
				// null; this check turns that into an exception so the bundled theme is tried.
				if (plistRoot == null)
					throw new IllegalStateException("theme not parsed");
			}
			catch (Exception e)
			{
				// If the bundled theme also fails to parse, plistRoot stays null and null is
				// returned.
				try {
					InputStream is = AppController.context.getResources().openRawResource(R.raw.theme);
					parseStringAndSetRoot(new String(GlobalUtil.convertStreamToByteArray(is)));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			return plistRoot;
		}
		/**
		 * Swallows every exception, so a malformed plist leaves plistRoot as it was. settingVer is
		 * assigned before plistRoot, so a plist with VERSION but without the plistRootKey entry
		 * still updates settingVer.
		 */
		static void parseStringAndSetRoot(String temp)
		{
			try
			{
				PListXMLParser parser = new PListXMLParser();
				PListXMLHandler handler = new PListXMLHandler();
				parser.setHandler(handler);

				parser.parse(temp);

				Dict root = null;
				root = (Dict)((PListXMLHandler)parser.getHandler()).getPlist().getRootElement();
				final Dict theInfo = (Dict)root.getConfigMap().get(plistRootKey);

				// VERSION may be a real or an integer: <real>1.5</real> gives 1.5 and
				// <integer>3</integer> gives 3.0.
				PListObjectType temp2 = root.getConfigMap().get("VERSION").getType();
				if (temp2 == PListObjectType.REAL)
					settingVer = ((Real)root.getConfigMap().get("VERSION")).getValue().floatValue();
				else if (temp2 == PListObjectType.INTEGER)
					settingVer = ((com.longevitysoft.android.xml.plist.domain.Integer)root.getConfigMap().get("VERSION")).getValue().intValue();

				plistRoot = theInfo.getConfigMap();

			}
			catch (Exception e){}
		}

		/**
		 * Clearing the cache first forces getThemeResourceRoot to read and parse again; the
		 * "Settings" dictionary of the new map is then handed to EditorEnviroment.
		 */
		public static void ReloadThemeResource()
		{
			plistRoot = null;
			Map<String,PListObject> root = getThemeResourceRoot();
			EditorEnviroment.getInstance().EditorSettings = ((Dict)root.get("Settings")).getConfigMap();
		}

		/**
		 * versionName and versionCode are joined with no separator, so "1.2.3" and 45 give
		 * "1.2.345"; any failure gives an empty string.
		 */
		public static String getAppVerString()
		{
			try {
				PackageInfo info = AppController.context.getPackageManager().getPackageInfo(AppController.context.getPackageName(), 0);
				return info.versionName+ info.versionCode;
			} catch (Exception e) {}
			return "";

		}


		public static void deleteUploadingInfo() {

		}


		/**
		 * Compares dotted numbers part by part as integers and treats missing parts as zero, so
		 * "1.2" equals "1.2.0" and "1.10" is greater than "1.9".
		 */
		public static class Version implements Comparable<Version> {

			private String version;

			public final String get() {
				return this.version;
			}

			public Version(String version) {
				if(version == null)
					throw new IllegalArgumentException("Version can not be null");
				// Only digits separated by single dots are accepted, so "1.", ".1", "1.a" and the
				// empty string throw.
				if(!version.matches("[0-9]+(\\.[0-9]+)*"))
					throw new IllegalArgumentException("Invalid version format");
				this.version = version;
			}

			@Override public int compareTo(Version that) {
				// Any version ranks above null.
				if(that == null)
					return 1;
				String[] thisParts = this.get().split("\\.");
				String[] thatParts = that.get().split("\\.");
				int length = Math.max(thisParts.length, thatParts.length);
				for(int i = 0; i < length; i++) {
					int thisPart = i < thisParts.length ?
						Integer.parseInt(thisParts[i]) : 0;
					int thatPart = i < thatParts.length ?
						Integer.parseInt(thatParts[i]) : 0;
					if(thisPart < thatPart)
						return -1;
					if(thisPart > thatPart)
						return 1;
				}
				return 0;
			}

			@Override public boolean equals(Object that) {
				if(this == that)
					return true;
				if(that == null)
					return false;
				// Uses compareTo, so "1.0" and "1" are equal.
				if(this.getClass() != that.getClass())
					return false;
				return this.compareTo((Version) that) == 0;
			}
		}



	/**
	 * saveLastPhotoPicker, clearLastPhotoPicker and loadLastPhotoPicker all use the TinyDB key
	 * "LASTPICKER".
	 */
	public static void saveLastPhotoPicker(ArrayList<String> list)
	{
		TinyDB tinydb = new TinyDB(AppController.context);
		tinydb.putListString("LASTPICKER",list);
	}
	public static void clearLastPhotoPicker()
	{
		TinyDB tinydb = new TinyDB(AppController.context);
		tinydb.remove("LASTPICKER");
	}
	public static ArrayList<String> loadLastPhotoPicker()
	{
		TinyDB tinydb = new TinyDB(AppController.context);
		return tinydb.getListString("LASTPICKER");
	}

	/**
	 * When nothing is cached, it reads the JSON stored under "userId", parses it and trims three
	 * fields. When the stored string is empty, mLoginModel stays null, so the next call reads the
	 * store again.
	 */
	public static LoginModel loadDefaultLoginModel()
	{
		if(mLoginModel != null)
		{
			return mLoginModel;
		}
		SecurePreferences prefs = new SecurePreferences(AppController.context, "my-preferences", "YOUR_SECURE_PREFS_KEY", true);
		String userId = prefs.getString("userId");
		Gson gson = new Gson();
		
		if(!"".equals(userId))
		{
			mLoginModel = gson.fromJson(userId, new TypeToken<LoginModel>() {}.getType());
			if(mLoginModel != null)
			{
				mLoginModel.w_c_id = mLoginModel.w_c_id.trim();
				mLoginModel.c_no = mLoginModel.c_no.trim();
				mLoginModel.w_c_na = mLoginModel.w_c_na.trim();
			}
		}
		
		return mLoginModel;
	}
	
	public static void reloadDefaultLoginModel()
	{
		mLoginModel = null;
		// The cache was cleared on the line above, so the load skips its early return and reads
		// the store.
		mLoginModel = GlobalUtil.loadDefaultLoginModel();
	}

	/**
	 * Does not update mLoginModel; call reloadDefaultLoginModel to load the newly saved value.
	 */
	public static void saveDefaultLoginModel(LoginModel _model)
	{
		SecurePreferences prefs = new SecurePreferences(AppController.context, "my-preferences", "YOUR_SECURE_PREFS_KEY", true);
		Gson gson = new Gson();

		prefs.put("userId", gson.toJson(_model, new TypeToken<LoginModel>() {}.getType()));
		
	}

	/**
	 * Removes the stored login and the cache, plus the TinyDB keys "_STORED_POST_IDX" and
	 * "user1_STORED_POST_DATA" (USERSTRING followed by the suffix).
	 */
	public static void clearDefaultLoginModel()
	{
		SecurePreferences prefs = new SecurePreferences(AppController.context, "my-preferences", "YOUR_SECURE_PREFS_KEY", true);
		prefs.removeValue("userId");
		mLoginModel = null;
		
		TinyDB db = new TinyDB(AppController.context);
		db.remove("_STORED_POST_IDX");
		db.remove(String.format("%s%s", GlobalUtil.USERSTRING, "_STORED_POST_DATA"));
	}
	
	/**
	 * The key is the user's w_c_email plus "_STORED_POST_IDX"; for example, "abc" gives
	 * "abc_STORED_POST_IDX".
	 */
	public static void savePostUseIdx(int _idx) {
		TinyDB tinydb = new TinyDB(AppController.context);
		
		if(mLoginModel != null)
		{
			tinydb.putInt(String.format("%s%s", mLoginModel.w_c_email, "_STORED_POST_IDX"),_idx);
		}
	}
	
	/**
	 * Returns -1 when no login is loaded.
	 */
	public static int loadPostUseIdx()
	{
		TinyDB tinydb = new TinyDB(AppController.context);
		
		if(mLoginModel != null)
		{
			return tinydb.getInt(String.format("%s%s", mLoginModel.w_c_email, "_STORED_POST_IDX"));
		}
		else
		{
			return -1;
		}
	}
	
	/**
	 * The list is serialized on every call but only stored when a login is loaded, under w_c_email
	 * plus "_STORED_POST_DATA".
	 */
	public static void saveStoredPostData( ArrayList<PostingData> _data )
	{
		TinyDB tinydb = new TinyDB(AppController.context);

		Gson gson = new Gson();
		String jsonStr = gson.toJson(_data, new TypeToken<ArrayList<PostingData>>() {}.getType());
		
		if(mLoginModel != null)
		{
			tinydb.putString(String.format("%s%s", mLoginModel.w_c_email, "_STORED_POST_DATA"), jsonStr);
		}
	}
	
	/**
	 * Returns a new empty list when no login is loaded or the stored string is empty; otherwise it
	 * parses the stored JSON.
	 */
	public static ArrayList<PostingData> loadStoredPostData()
	{
		TinyDB tinydb = new TinyDB(AppController.context);
		Gson gson = new Gson();

		if(mLoginModel != null)
		{
			String jsonStr = tinydb.getString(String.format("%s%s", mLoginModel.w_c_email, "_STORED_POST_DATA"));

			if(!"".equals(jsonStr))
			{
				ArrayList<PostingData> list = gson.fromJson(jsonStr, new TypeToken<ArrayList<PostingData>>() {}.getType());
				return list;
			}
			else
			{
				ArrayList<PostingData> list = new ArrayList<>();
				return list;
			}
		}
		else
		{
			ArrayList<PostingData> list = new ArrayList<>();
			return list;
		}
	}

	/**
	 * Packs the app name, the fixed DeviceType value 2 and the version name from getAppVer.
	 */
	public static DeviceInfo getDeviceInfo()
	{
		DeviceInfo result = new DeviceInfo();
		result.AppName = AppController.getAppName();
		result.DeviceType = 2;
		result.AppVer = getAppVer();
		return result;
	}

	/**
	 * Returns "0" when the package lookup fails.
	 */
	public static String getAppVer() {
		PackageInfo info = null;
		try {
			info = AppController.context.getPackageManager().getPackageInfo(AppController.context.getPackageName(), 0);

			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "0";
		}
	}
}
