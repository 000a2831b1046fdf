/*
 * Handles capturing, picking, cropping and uploading for three image types, stationPic, userPic
 * and orderPic, each tied to one fixed jpg file in a taiang folder on external storage. A camera
 * intent writes straight into that file, copyUriToFile decodes a picked image and saves it there,
 * and a crop intent overwrites the image at the URI it is given. uploadImage sends the file for a
 * type as a multipart POST to a server URL chosen by type. It runs on a new thread and reports the
 * HTTP status, or -1 on an exception, to the single registered UploadResultListener.
 */
package com.selsatec.evafrontend.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.session.ServerSettings;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared static state. The capture URIs are kept per image type. uploadUrl, uploadParams and
 * uploadFiles hold the latest request; each UploadTask is given its own references when it is
 * created, so a new uploadImage call does not change a pending task.
 */
public class ImageTools {
	/**
	 * Set by createCaptureIntent; on Android 7.0 and later these hold FileProvider content URIs,
	 * otherwise file URIs.
	 */
	public static Uri userPicUri;
	public static Uri orderPicUri;
	public static Uri stationPicUri;
	
	static Map<String, String> uploadParams = new HashMap<String, String>();
    static Map<String, File> uploadFiles = new HashMap<String, File>();
    /**
     * Last status written by an UploadTask; whichever upload finishes last sets it.
     */
    private static int uploadResult;
    private static String uploadUrl;
    
    /**
     * Lets the user choose any image; the chosen URI can be passed to copyUriToFile.
     */
    public static Intent createPickImageIntent(){
		Intent i = new Intent(Intent.ACTION_PICK, null);
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		i.setType("image/*");
		return i;
	}
    
	/**
	 * Builds the fixed path for a type and makes sure its folder exists; for example, userPic
	 * gives <external storage>/taiang/userPic.jpg. Any string is accepted, so an unknown type
	 * still yields a path.
	 */
	public static String getImageFilePath(String imageType){
		String dir = Environment.getExternalStorageDirectory().toString()+"/taiang";
		
		String fileName = "/"+imageType+".jpg";

		File file = new File(dir);
		file.mkdirs();
		String imagePath = dir + fileName;
		LogUtils.logInfo(LogUtils.getCallerInfo(), "ImageTools--fileName = "+ imagePath);
		return imagePath;  
	}
	
	public static Intent createCaptureIntent(String imageType){
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
		File file = new File(getImageFilePath(imageType));
		// From Android 7.0 on, handing a file URI to another app throws FileUriExposedException,
		// so a FileProvider content URI is used instead; its authority must match the provider the
		// app declares.
		if(imageType.equals("stationPic")){
			stationPicUri = Uri.fromFile(file);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				//适配Android7.0Start
				stationPicUri = FileProvider.getUriForFile(EApplication.getInstance(),
						"com.selsatec.evafrontend.fileprovider", file);
				//适配Android7.0End
			}
			i.putExtra(MediaStore.EXTRA_OUTPUT, stationPicUri);
		}else if(imageType.equals("userPic")){
			userPicUri = Uri.fromFile(file);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				//适配Android7.0Start
				userPicUri = FileProvider.getUriForFile(EApplication.getInstance(),
						"com.selsatec.evafrontend.fileprovider", file);
				//适配Android7.0End
			}
			i.putExtra(MediaStore.EXTRA_OUTPUT, userPicUri);
		}else if(imageType.equals("orderPic")){
			orderPicUri = Uri.fromFile(file);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				//适配Android7.0Start
				orderPicUri = FileProvider.getUriForFile(EApplication.getInstance(),
						"com.selsatec.evafrontend.fileprovider", file);
				//适配Android7.0End
			}
			i.putExtra(MediaStore.EXTRA_OUTPUT, orderPicUri);
		}
		// For any other type the intent has no EXTRA_OUTPUT and none of the static URIs change.
		return i;
	}
	
	/**
	 * Decodes the image behind uri and rewrites it to the file for the type, returning null on any
	 * failure. An unreadable uri throws FileNotFoundException. Data that does not decode gives a
	 * null Bitmap, whose compress call throws inside saveBitmap and lands in the last catch here.
	 */
	public static Uri copyUriToFile(Context context, Uri uri, String imageType) {
		InputStream input = null;
		Uri fileUri = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			input = resolver.openInputStream(uri);
			Bitmap bm = BitmapFactory.decodeStream(input);
			// openInputStream may return null, and decodeStream then gives null, so the close is
			// guarded.
			if (input != null) {
				input.close();
			}
			fileUri = saveBitmap(context, bm, imageType);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileUri;
	}
	
	/**
	 * Returns null before writing anything when the type is not one of the three known names.
	 */
	private static Uri saveBitmap(Context context, Bitmap bm, String imageType) {
		File tofile = new File(Environment.getExternalStorageDirectory().toString()+"/taiang");
        if (!tofile.exists()) {
            // mkdir creates only the last folder level, under the external storage root.
            tofile.mkdir();
        }
		File f = null;
		if (imageType.equals("stationPic")) {
	         f = new File(tofile.getAbsolutePath() + "/stationPic.jpg");
		}else if (imageType.equals("userPic")) {
			f = new File(tofile.getAbsolutePath() + "/userPic.jpg");
		}else if (imageType.equals("orderPic")) {
			f = new File(tofile.getAbsolutePath() + "/orderPic.jpg");
		}if (f == null) {
			return null;
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			try {
				// PNG is lossless, so the quality value 80 has no effect and the file holds PNG
				// data under a .jpg name.
				bm.compress(Bitmap.CompressFormat.PNG, 80, out);
				out.flush();
			} finally {
				// Closed in finally so the file descriptor is released even when compress or flush
				// throws.
				out.close();
			}
			return Uri.fromFile(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Asks a crop activity for a 1:1 crop scaled to 1200 by 1200 and writes the result back to the
	 * same uri, replacing the source image.
	 */
	public static Intent createCropIntent(Context context, Uri uri) {
	      Intent intent = new Intent("com.android.camera.action.CROP");
		  // On Android 7.0 and later the uri is a content URI, so the crop app needs read and
		  // write grants to use it.
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			  intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			  intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		  }
	      intent.setDataAndType(uri, "image/*");
	      intent.putExtra("scale", true);
	      intent.putExtra("aspectX", 1);
	      intent.putExtra("aspectY", 1);
	      intent.putExtra("outputX", 1200);
	      intent.putExtra("outputY", 1200);
	      intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	      // update gallery
	      Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	      scanIntent.setData(uri);
	      // The media-scan broadcast goes out while the intent is built, before any crop has taken
	      // place.
	      context.sendBroadcast(scanIntent);
	      return intent;
	}
	
	/**
	 * Only one listener is kept; setUploadListener replaces it, and null turns the callbacks off.
	 */
	private static UploadResultListener uploadListener;
	/**
	 * onUploadResult runs on the upload thread, not the main thread, so a listener must move UI
	 * work to the main thread itself.
	 */
	public interface UploadResultListener{
		public void onUploadResult(int what);
	}
	
	public static void setUploadListener(UploadResultListener listener){
		uploadListener = listener;
	}
	
	/**
	 * Keeps the url and map references fixed at construction and performs one postMultipart call
	 * with them.
	 */
	private static class UploadTask implements Runnable{
		private final String url;
		private final Map<String, String> params;
		private final Map<String, File> files;

		UploadTask(String url, Map<String, String> params, Map<String, File> files) {
			this.url = url;
			this.params = params;
			this.files = files;
		}

		public void run() {
			try {
				// result is the HTTP status, or 0 when the request failed before a connection
				// existed, for example with a null or malformed url.
				int result = postMultipart(url, params, files);
				uploadResult = result;
				LogUtils.logInfo(LogUtils.getCallerInfo(), "ImageTools--uploadImageResult="+result);
				if (uploadListener != null) {
					LogUtils.logInfo(LogUtils.getCallerInfo(), "ImageTools--changeServerPicListener is running");
					uploadListener.onUploadResult(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (uploadListener != null) {
					LogUtils.logInfo(LogUtils.getCallerInfo(), "ImageTools--changeServerPicListener is IOException");
					// Any exception, including a missing image file rethrown by postMultipart, is
					// reported as -1.
					uploadListener.onUploadResult(-1);
				}
			}
		}

	}
	
	/**
	 * Example: userPic with imageName 42 posts <external>/taiang/userPic.jpg as a part named
	 * 42.jpg to the human picture base URL plus upload.php.
	 */
	public static void uploadImage(final String imageType, final String imageName){
		String imagePath = getImageFilePath(imageType);
		LogUtils.logInfo(LogUtils.getCallerInfo(), "sendImageBitmap--imagePath = "+ imagePath);
		
		// Fresh maps are made on each call, so the task started below keeps the maps it was
		// handed.
		uploadParams = new HashMap<String, String>();
		uploadFiles = new HashMap<String, File>();

		// An unknown type leaves uploadUrl at its previous value and the maps empty, so only the
		// closing boundary is posted. If no earlier call set uploadUrl, it is null and the result
		// is 0.
		if (imageType.equals("stationPic")) {
			uploadUrl = ServerSettings.getThingsPictureUrl() + "upload.php";
			uploadParams.put("name", imageName+".jpg");
			File file = new File(imagePath);
			uploadFiles.put(imageName+".jpg", file);
		}else if (imageType.equals("userPic")) {
			uploadUrl = ServerSettings.getHumanPictureUrl() + "upload.php";
			uploadParams.put("name", imageName+".jpg");
			File file = new File(imagePath);
			if(file.exists()){
				long fileSize = file.length();
			}
			uploadFiles.put(imageName+".jpg", file);
		}else if (imageType.equals("orderPic")) {
			uploadUrl = ServerSettings.getOrderImageUrl() + "upload.php";
			uploadParams.put("name", imageName+".jpg");
			File file = new File(imagePath);
			if(file.exists()){
				long fileSize = file.length();
			}
			uploadFiles.put(imageName+".jpg", file);
		}
		
		LogUtils.logInfo(LogUtils.getCallerInfo(), "sendImageBitmapimageUrl = "+ uploadUrl);
		
		Thread uploadThread = new Thread(new UploadTask(uploadUrl, uploadParams, uploadFiles));
		uploadThread.start();
	}

	/**
	 * Writes each entry of files as one multipart part and then the closing boundary, and returns
	 * the HTTP status code, or 0 if none was read.
	 */
	public static int postMultipart(String url, Map<String, String> params,
			Map<String, File> files) throws IOException {
		int res = 0;
		// 标识符,好像是用来区分的
		String BOUNDARY = "---------------------------7e001210b048";
		// 换行符
		String LINEND = "\r\n";
		String MULTIPART_FORM_DATA = "multipart/form-data";
		HttpURLConnection urlCon = null;
		DataOutputStream dos = null;
		InputStream is = null;
		OutputStream os = null;
		URL uril = null;
		try {
			StringBuilder buf = new StringBuilder();
			uril = new URL(url);

			urlCon = (HttpURLConnection) uril.openConnection();// 打开链接

			// Both timeouts are 9000 ms, so a stalled connect or read fails with an exception
			// after about nine seconds.
			urlCon.setReadTimeout(9 * 1000);// 设置读取超时
			urlCon.setConnectTimeout(9 * 1000);// 设置链接超时

			urlCon.setDoInput(true);// 可以作为输入
			urlCon.setDoOutput(true);// 可以作为输出

			urlCon.setUseCaches(false);// 因为不需要缓存，所以设false

			// 请求方式
			urlCon.setRequestMethod("POST");

			urlCon.setRequestProperty("Accept", "text/html,application/xml;q=0.9,image/webp,*/*;q=0.8");
			urlCon.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8");
			urlCon.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 6.1; WOW64; Trident/4.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; .NET CLR 3.0.30729; Media Center PC 6.0; InfoPath.2)");
			// The boundary in this header must match the one written around each part below, since
			// the server splits the body by it.
			urlCon.setRequestProperty("Content-Type", MULTIPART_FORM_DATA + "; boundary=" + BOUNDARY);
			urlCon.setRequestProperty("Accept-Encoding", "gzip, deflate");

			os = urlCon.getOutputStream();
			dos = new DataOutputStream(os);

			// 获取文件，写入缓冲区
			if (files != null) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					StringBuilder sb = new StringBuilder();
					sb.append("--");
					sb.append(BOUNDARY);
					sb.append(LINEND);
					// Every part uses the form field name file, and the map key becomes the
					// filename the server sees.
					sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + entry.getKey() + "\"" + LINEND);
					sb.append("Content-Type: application/octet-stream" + LINEND);
					sb.append("Content-Transfer-Encoding: binary" + LINEND);
					sb.append(LINEND);

					dos.write(sb.toString().getBytes());
					FileInputStream fis = new FileInputStream(entry.getValue());
					try {
						byte[] buffer = new byte[1024];
						int length = -1;
						// The file is copied in 1024-byte chunks, so its size does not decide how
						// much memory is used.
						while ((length = fis.read(buffer)) != -1) {
							dos.write(buffer, 0, length);
						}
					} finally {
						fis.close();
					}
	
					// This CRLF ends the file data, so the next boundary starts on its own line.
					dos.write(LINEND.getBytes());

				}
			}

			// 结束标志
			StringBuilder sb2 = new StringBuilder();
			sb2.append("--");
			sb2.append(BOUNDARY);
			// A boundary followed by -- marks the end of the whole body.
			sb2.append("--");
			sb2.append(LINEND);

			// 必须刷新清空
			dos.write(sb2.toString().getBytes());
			dos.flush();// 相当于POST请求中<body></body>

			// Reading the status completes the request and waits for the reply; the body is read
			// only for status 200.
			res = urlCon.getResponseCode();
			LogUtils.logInfo(LogUtils.getCallerInfo(), "ImageTools--res="+res);
			if (res == 200) {
				// 获取相应内容
				is = urlCon.getInputStream();
				int ch;
				while ((ch = is.read()) != -1) {
					// Each byte becomes one char, so multi-byte text in the reply appears as
					// separate characters in the log.
					buf.append((char) ch);
				}
				LogUtils.logInfo(LogUtils.getCallerInfo(), "ImageTools--CAMERA"+buf.toString());
			}
		} catch (FileNotFoundException e) {
			// A missing file goes to the caller instead of producing a status.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.logInfo(LogUtils.getCallerInfo(), "ImageTools--res="+res);
			if (urlCon != null) {
				// Other failures while building or sending the body land here. Asking for the status
				// can itself throw IOException, which then propagates to the caller.
				res = urlCon.getResponseCode();
				LogUtils.logInfo(LogUtils.getCallerInfo(), "ImageTools--res="+res);
			}
		} finally {
			// Closing dos also closes os, the stream it wraps.
			if (dos != null) {
				dos.flush();
				dos.close();
			}
			if (os != null) {
				os.flush();
				os.close();
			}

			if (is != null) {
				is.close();
			}
		}
		LogUtils.logInfo(LogUtils.getCallerInfo(), "ImageTools--res="+res);
		return res;
	}
}
