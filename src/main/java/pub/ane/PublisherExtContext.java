/*
 * Bridges an Adobe AIR native extension to Android for one game: getFunctions registers every
 * declared method marked ANE by its name, and each call reaches it by reflection, with AIR
 * arguments unwrapped to Java values and the result wrapped back. The exposed methods read app
 * string resources, save files, show toasts, run Xiaomi interstitial and game video ads, and load
 * the game from an asset. init requests both ad kinds, and the listener callbacks then set the two
 * readiness flags that showAD checks. loadGame returns the game bytes only when the MD5-based
 * signature of the passed bytes matches the sign resource.
 */
package pub.ane;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;
import com.xiaomi.ad.demo.AppEntry;
import com.xiaomi.ad.demo.CustomApp;
import com.xiaomi.ad.puppet.AdPuppetManager;
import com.melmerix.fengkuangdeyunfu.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublisherExtContext extends FREContext {
	
	/**
	 * Counts showADByTimes calls since the last ad shown by it; reset to 0 each time it triggers
	 * an ad.
	 */
	private int count = 0;					//显示广告计数
	/**
	 * Stays 10 until init replaces it with the ad_count resource.
	 */
	public int adCount = 10;
	/**
	 * Set only by the ad listeners: true on load, false on error or on event type 2.
	 */
	private boolean videoAdReady;
	private boolean interstitialAdReady;

	@Override
	public void dispose() {
	}
	
	
	private FREFunction createFREFunction(final Method method,final ANE ane) {
		return new FREFunction() {
			
			//将 Air 中的 FREByteArray 转换为 byte[]
			private byte[] convertFREBaToBytes(FREObject FREBa) throws IllegalStateException, FREInvalidObjectException, FREWrongThreadException{
				// The byte buffer is only valid between acquire and release, so it is copied into
				// a plain array before releasing.
				FREByteArray ba = (FREByteArray) FREBa;
				ba.acquire();
				ByteBuffer bytebuffer = ba.getBytes();
				byte[] bytes = new byte[(int) ba.getLength()];
				bytebuffer.get(bytes);
				ba.release();
				return bytes;
			}
			
			// Converts by the target method's declared parameter types, not by the AIR values; a
			// type not listed below, a conversion failure or a missing argument leaves null in
			// that slot.
			private Object[] getArgs(FREObject[] args) {
				Class<?>[] types = method.getParameterTypes();
				Object[] result = new Object[types.length];
				for (int i=0; i<result.length; i++) {
					Class<?> type = types[i];
					try{
						if(type.equals(int.class)) {
							result[i] = args[i].getAsInt();
						}else if(type.equals(double.class)) {
							result[i] = args[i].getAsDouble();
						}else if(type.equals(boolean.class)){
							result[i] = args[i].getAsBool();
						}else if(type.equals(String.class)){
							result[i] = args[i].getAsString();
						}else if(type.equals(byte[].class)){
							result[i] = convertFREBaToBytes(args[i]);
						}else if(type.equals(FREObject.class) ||
								 type.equals(FREByteArray.class) ||
								 type.equals(FREArray.class) ||
								 type.equals(FREBitmapData.class)){
							result[i] = args[i];
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				return result;
			}

			@Override
			public FREObject call(FREContext context, FREObject[] args) {
					// Results other than FREObject, Integer, Double, Boolean or String, including
					// null, end in a null return to AIR, as do any exceptions from the invoked
					// method.
					try{
						if(method.getReturnType().equals(Void.class)) {
							method.invoke(PublisherExtContext.this, getArgs(args));
						}else{
							Object result = method.invoke(PublisherExtContext.this, getArgs(args));
							if(result instanceof FREObject) {
								return (FREObject)result;
							}else if(result instanceof Integer) {
								return FREObject.newObject((Integer)result);
							}else if(result instanceof Double) {
								return FREObject.newObject((Double)result);
							}else if(result instanceof Boolean) {
								return FREObject.newObject((Boolean)result);
							}else if(result instanceof String) {
								return FREObject.newObject((String) result);
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				return null;
			}
		};
	}
	
	
	
	@ANE
	public String getDeminsion(){
		// Gives the width and height resources joined by a comma, for example "800,480".
		return getActivity().getString(R.string.swf_w)+","+getActivity().getString(R.string.swf_h);
	}
	
	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		// Only methods declared in this class are considered, so inherited FREContext methods are
		// never exposed.
		Method[] methods = getClass().getDeclaredMethods();
		for(int i=0;i<methods.length;i++){
			Method method = methods[i];
			System.out.println(method.getName());
			ANE ane = method.getAnnotation(ANE.class);
			if(ane!=null){
				functions.put(method.getName(), createFREFunction(method, ane));
			}
		}
		return functions;
	}
	
	//判断是否有网络
	@ANE
	public int hasNwtWork() {
		// Answers as 1 or 0 rather than boolean.
		if(((CustomApp)getActivity().getApplication()).hasNetWork()) {
			return 1;
		}
		return 0;
	}
	
	@ANE
	public int getSound(){
		return 1;
	}
	
	
	/**
	 * 初始化AS
	 */
	@ANE
	public void init(){
		// A non-integer ad_count throws here, so the interstitial and game video ad requests, the
		// splash removal and the delayed ad are all skipped.
		adCount = Integer.parseInt(getActivity().getString(R.string.ad_count));
		// Both requests only start loading; showAD, posted 5 seconds later, shows only what has
		// loaded and set its flag by then.
		initInterstitialAd();
		initGameVideoAd();
		
		((AppEntry)getActivity()).removeSplash();
		
		//延时展示广告
		new Handler().postDelayed(new Runnable() {				
			@Override
			public void run() {
				showAD();
			}
		}, 5000);	
	}
	
	
	@ANE
	public void saveFile(String fileName, byte[] bytes) {
		
		// When external storage is not mounted, nothing is written and no error reaches the
		// caller.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { 	//如果SD卡存在
			File sdDir = Environment.getExternalStorageDirectory();
			// The name is resolved against the external storage root, and an existing file is
			// overwritten.
			File file = new File(sdDir, fileName);
			try (FileOutputStream s = new FileOutputStream(file)) {
				s.write(bytes);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}		
		}
	}
	
	
	
	private void initGameVideoAd() {

		try {
			AdPuppetManager.requestGameVideoAd(getActivity(), ((CustomApp)getActivity().getApplication()).xiaomivideo, new AdListener() {

			    @Override
			    public void onAdLoaded() {
			    	videoAdReady = true;
			        Log.i("XiaomiAD", "onVideoAdLoaded!");
			    }

			    @Override
			    public void onAdError(AdError adError) {
			    	videoAdReady = false;
			        Log.i("XiaomiAD", "onVideoAdError");
			    }

			    @Override
			    public void onAdEvent(AdEvent event) {
			        // On event type 2 the flag is cleared and a fresh video ad is requested at
			        // once, so another one can be ready next time.
			        if (2 == event.mType) {
			        	videoAdReady = false;
			        	initGameVideoAd();
			        } else if (3 == event.mType) {
			            
			        }
			    }
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	
	private void initInterstitialAd() {

		try {
			AdPuppetManager.requestInterstitialAd(getActivity(), ((CustomApp)getActivity().getApplication()).xiaomipopup, new AdListener() {

			    @Override
			    public void onAdLoaded() {
			    	interstitialAdReady = true;
			        Log.i("XiaomiAD", "onAdLoaded!");
			    }

			    @Override
			    public void onAdError(AdError adError) {
			    	interstitialAdReady = false;
			        Log.i("XiaomiAD", "onAdError");
			    }

			    @Override
			    public void onAdEvent(AdEvent event) {
			        if (2 == event.mType) {
			        	interstitialAdReady = false;
			        	// Re-requests the interstitial 500 ms after event type 2, rather than
			        	// straight from the callback.
			        	new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
			        			initInterstitialAd();
			        			ActivityManager am =  (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
			        			List<ActivityManager.RunningTaskInfo> list =  am.getRunningTasks(30); 
			        			for(ActivityManager.RunningTaskInfo info : list) {
			        				if(info.baseActivity.getClassName().equals("com.xiaomi.ad.demo.AppEntry")) {
			        					break;
			        				}
			        			}
							}
			        	}, 500);
			        	
			        } else if (1 == event.mType) {
			        }
			    }
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	
	//按调用次数展示广告
	@ANE
	public void showADByTimes() {
		
		// With adCount 10, calls 1 to 10 only count up; call 11 makes count 11 > 10, resets it and
		// shows an ad.
		count++;
		if(count > adCount) {
			count = 0;
			showAD();
		}
	}
	
	
	@ANE
	public void showAD() {
		//自带广告展示
		if(videoAdReady) {
			if(AdPuppetManager.isGameVideoReady(((CustomApp)getActivity().getApplication()).xiaomivideo)) {
				AdPuppetManager.showGameVideoAd(((CustomApp)getActivity().getApplication()).xiaomivideo);
			}
		} else if (interstitialAdReady) {
			if(AdPuppetManager.isInterstitialAdReady(((CustomApp)getActivity().getApplication()).xiaomipopup)) {
				AdPuppetManager.showInterstitialAd(((CustomApp)getActivity().getApplication()).xiaomipopup);
			}
		}
	}
	
	
	@ANE
	public void showPromotion() {
		// With promotionOpen false the platform resource picks the action: "baidu" opens more_url
		// in a viewer, "mi" shows an ad, anything else uses AppEntry's promotion.
		if(!((CustomApp)getActivity().getApplication()).promotionOpen){
			if("baidu".equals(getActivity().getString(R.string.platform))){
				Uri uri = Uri.parse(getActivity().getString(R.string.more_url));
				Intent  intent = new Intent(Intent.ACTION_VIEW,uri);
				getActivity().startActivity(intent);
			}else if("mi".equals(getActivity().getString(R.string.platform))){
				showAD();
			}else{
				AppEntry.showPromotion();
			}
		}else{
			AppEntry.showPromotion();
		}	
	}
	
	@ANE
	public void toast(String code,String str){
		Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
	}
	
	@ANE
	public FREObject loadGame(byte[] signBytes){
		FREByteArray rtnObj = null;
		try {
			// The signature is the MD5 hex of signBytes with the package name appended, hashed
			// again with MD5 and compared with the sign resource.
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(signBytes);
			String signStr = toHexString(md.digest())+getActivity().getPackageName();
			String flash_sign = md5String(signStr);
			if(flash_sign.equals(getActivity().getString(R.string.sign))){
				InputStream is = getActivity().getAssets().open("game.bin") ;
				// The whole asset is read into one array sized from available(); a signature
				// mismatch or any exception makes the method return null.
				byte[] dst = new byte[is.available()]; 
				is.read(dst);
				restore(dst);
				rtnObj = FREByteArray.newByteArray();
				// The AIR ByteArray is sized first so the buffer obtained after acquire can take
				// every byte of dst.
				rtnObj.setProperty("length", FREObject.newObject(dst.length) );
				rtnObj.acquire();
				rtnObj.getBytes().put(dst);
				rtnObj.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtnObj;
	}
	
	// 将 [min, max) 区间内的字节取反还原
	private void restore(byte[] dst){
		// min is parsed in base 9 and max in base 8, so a resource of "10" gives 9 for min but 8
		// for max.
		int minIndex = Integer.parseInt(getActivity().getString(R.string.min), 9);
		int maxIndex = Integer.parseInt(getActivity().getString(R.string.max), 8);
		for(int i=0;i<dst.length; i++){
			if(i>=minIndex && i<maxIndex){
				// Taken as an int and cast back, 255 - b equals the bitwise inverse of b: 0x10
				// becomes 0xEF and -1 becomes 0.
				dst[i]=(byte) (255-dst[i]);
			}
		}
	}
	
	private static String md5String(String str) throws NoSuchAlgorithmException {  
		MessageDigest digest = MessageDigest.getInstance("MD5");
		// Hashes the string's bytes in the platform default charset.
		digest.update(str.getBytes());
	    return toHexString(digest.digest());  
    } 
	
	private static String toHexString(byte[] b) {
        final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5','6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking before shifting drops the sign bits: byte -89 (0xA7) gives 0xA0 >>> 4 = 10,
            // so 'a', then 7, so "a7".
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }
}
