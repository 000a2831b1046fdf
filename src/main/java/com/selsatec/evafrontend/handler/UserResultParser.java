/*
 * Decodes server replies about users, picking a decoder from the service id passed to
 * parseResponse. Two ids carry JSON that Gson maps to a LoginBean or a UserBean. Two carry binary
 * payloads that are read field by field from an IoBuffer into UserBean lists, and any other id is
 * read as one detailed user. Both list decoders fill and return the same userList field, and the
 * single-user decoder stores its result in loginUser, so each call overwrites what an earlier one
 * returned. Login and registration also write into the UserInfo session, and registration saves
 * the user through UserManager.
 */
package com.selsatec.evafrontend.handler;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.entity.LoginBean;
import com.selsatec.evafrontend.entity.UserBean;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;

/**
 *概述:
 * 解析服务器对"用户有关"消息的返回，包括：
 * 用户列表
 * 用户详细信息列表
 * 用户详细信息
 * 客户端登录和用户注册（注册结果保存进数据库）
 */
public class UserResultParser extends BaseHelper {
	/**
	 * Lazily created shared instance; volatile so the double-checked locking in getInstance
	 * publishes a fully built parser to other threads.
	 */
	private static volatile UserResultParser instance;
	/**
	 * Shared result of parseUserList and parseUserListDetail; callers receive this very object, so
	 * a later parse clears and refills a list a caller may still be holding.
	 */
	private List<UserBean> userList;
	/**
	 * Last user decoded by parseUser; a later reply with a non-zero result leaves it in place, so
	 * that call returns the earlier user, or null if none was decoded yet.
	 */
	private UserBean loginUser;

	public UserResultParser() {
		userList = new ArrayList<UserBean>();
	}

	public static UserResultParser getInstance() {
		// The outer test skips locking once the instance exists; the inner test under the lock
		// stops two threads that both saw null from creating two parsers.
		if (instance == null) {
			synchronized (UserResultParser.class) {
				if (instance == null) {
					instance = new UserResultParser();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 解析用户列表信息
	 * @param context
	 * @param MData
	 * @return
	 */
	private List<UserBean> parseUserList(Context context,byte[] MData){
		// Every string field is read through AppUtils.getInstance(context), so a null context
		// returns null before any decoding.
		if(context == null){
			return null;
		}
		// A null payload skips decoding and returns userList as it stands, still holding the
		// previous reply's users.
		if (MData!=null) {
			LogUtils.logInfo(LogUtils.getCallerInfo(), Arrays.toString(MData));
			// The buffer is sized to the payload and flipped so reads start at position 0; a
			// getInt or string read past the end throws, and parseResponse turns that into a null
			// result.
			IoBuffer thiz = IoBuffer.allocate(MData.length, false);
			thiz.put(MData);
			thiz.flip();
			int result = thiz.getInt();
			
			LogUtils.logDebug("UserResult", "result="+result);
			// Only result 0 rebuilds the list; any other code returns the old entries untouched.
			if (result==0) {
				clearUserList();
				thiz.getInt();//无用
				//用户用户列表数量
				int userNumber = thiz.getInt();
				// Fields must be read in the exact order the server writes them, since one
				// misplaced read shifts every later field of this user and all following ones. If
				// the data runs out mid-loop, the list keeps the users already added.
				for(int i=0;i<userNumber;i++){
					//保存用户信息
					String userID                = AppUtils.getInstance(context).readString(thiz);
					String userParentID          = AppUtils.getInstance(context).readString(thiz);
					String userName              = AppUtils.getInstance(context).readString(thiz);
					int    userPathLevel         = thiz.getInt();
					String userPath              = AppUtils.getInstance(context).readString(thiz);
					String userComment           = AppUtils.getInstance(context).readString(thiz);
					String userPhone             = AppUtils.getInstance(context).readString(thiz);
					String userTelphone          = AppUtils.getInstance(context).readString(thiz);
					int    userSex                = thiz.getInt();
					int    userType               = thiz.getInt();
					String userMACAddress        = AppUtils.getInstance(context).readString(thiz);
					int    userStatus             = thiz.getInt();
					int    userIsLock             = thiz.getInt();
					//服务器没有这个变量但客户端要使用
					String lastLoginTime = DateUtils.getCompactTimestamp();
					UserBean user = new UserBean(userID, userParentID, userName, userPathLevel, userPath, userComment, 
							userPhone, userTelphone, userSex, userType, userMACAddress, userStatus, userIsLock, lastLoginTime);
					userList.add(user);
				}
			}
		}
		return this.userList;
	}
	
	
	/**
	 * 解析用户详细信息列表
	 * @param context
	 * @param MData
	 * @return
	 */
	private List<UserBean> parseUserListDetail(Context context,byte[] MData){
		if(context == null){
			return null;
		}
		if (MData!=null) {
			LogUtils.logDebug("UserResultmData =", Arrays.toString(MData));
			IoBuffer thiz = IoBuffer.allocate(MData.length, false);
			thiz.put(MData);
			thiz.flip();
			int result = thiz.getInt();
			// Unlike parseUserList, the second int is skipped before the result is checked and no
			// count follows, so this payload holds one user and the returned list has at most one
			// entry.
			thiz.getInt();//无用
			LogUtils.logDebug("UserResult", "result="+result);
			if (result==0) {
				clearUserList();
				String userID          = AppUtils.getInstance(context).readString(thiz);
				String userPasswordMD5 = AppUtils.getInstance(context).readString(thiz);
				String userName        = AppUtils.getInstance(context).readString(thiz);
				int    userSex         = thiz.getInt();
				String userBornDate    = AppUtils.getInstance(context).readString(thiz);
				String userPhone       = AppUtils.getInstance(context).readString(thiz);
				String userTelphone    = AppUtils.getInstance(context).readString(thiz);
				String userContactAddress = AppUtils.getInstance(context).readString(thiz);
				String replyTime          = AppUtils.getInstance(context).readString(thiz);
				String userComment        = AppUtils.getInstance(context).readString(thiz);
				int    userStatus         = thiz.getInt();
				int    userAuthority      = thiz.getInt();
				int    userIsLock         = thiz.getInt();
				//服务器没有这个变量但客户端要使用
				String lastLoginTime = "-1";
				// These three fields follow the fixed block, so they must be read after userIsLock
				// to stay aligned.
				String userPath = AppUtils.getInstance(context).readString(thiz);
				String userParentID = AppUtils.getInstance(context).readString(thiz);
				int    administrationAuthority =thiz.getInt();
				
				// Logs every field except the password digest, which is masked.
				LogUtils.logInfo("用户信息：", "userID ="+userID+
						",passwordMD5 =******"+
						",petName ="+userName+
						",sex ="+userSex+
						",bornData ="+userBornDate+
						",Email ="+userPhone+
						",telephone ="+userTelphone+
						",currentAddress ="+userContactAddress+
						",applyTime ="+replyTime+
						",comment ="+userComment+
						",status ="+userStatus+
						",userType ="+userAuthority+
						",isLock ="+userIsLock+
						",lastTime ="+lastLoginTime+
						",userPath="+userPath+
						",userParentId="+userParentID+
						",authority="+administrationAuthority);
				// lastLoginTime is "-1" here because this payload carries no such field, unlike
				// parseUser, which reads it.
				UserBean user = new UserBean(userID, userPasswordMD5, userName, userSex, userBornDate, userPhone, userTelphone, userContactAddress, replyTime, userComment, userStatus, userAuthority, userAuthority, 1, userIsLock, lastLoginTime, userPath,userParentID);
				userList.add(user);
			}
		}
		return this.userList;
	}
	
	/**
	 * 解析用户详细信息
	 * @param context
	 * @param MData
	 * @return
	 */
	private UserBean parseUser(Context context, byte[] MData){
		if(context == null){
			return null;
		}
		if (MData!=null) {
			LogUtils.logDebug("UserResultmData =", Arrays.toString(MData));
			IoBuffer thiz = IoBuffer.allocate(MData.length, false);
			thiz.put(MData);
			thiz.flip();
			// No second int is skipped here: the string fields start right after the result code.
			int result = thiz.getInt();
			LogUtils.logDebug("UserResult", "result="+result);
			if (result==0) {
				String userID              = AppUtils.getInstance(context).readString(thiz);
				String userPasswordMD5     = AppUtils.getInstance(context).readString(thiz);
				String userName            = AppUtils.getInstance(context).readString(thiz);
				int    userSex             = thiz.getInt();
				String userBornDate        = AppUtils.getInstance(context).readString(thiz);
				String userPhone           = AppUtils.getInstance(context).readString(thiz);
				String userTelphone        = AppUtils.getInstance(context).readString(thiz);
				String userContactAddress  = AppUtils.getInstance(context).readString(thiz);
				String replyTime          = AppUtils.getInstance(context).readString(thiz);
				String userComment         = AppUtils.getInstance(context).readString(thiz);
				int    userStatus          = thiz.getInt();
				int    administrationAuthority =thiz.getInt();
				int    userIsLock          = thiz.getInt();
				String lastTime = AppUtils.getInstance(context).readString(thiz);
				String userPath = AppUtils.getInstance(context).readString(thiz);
				String userParentID = AppUtils.getInstance(context).readString(thiz);
				
				LogUtils.logDebug("用户信息：", "userID ="+userID+
						",passwordMD5 =******"+
						",petName ="+userName+
						",sex ="+userSex+
						",bornData ="+userBornDate+
						",Email ="+userPhone+
						",telephone ="+userTelphone+
						",currentAddress ="+userContactAddress+
						",applyTime ="+replyTime+
						",comment ="+userComment+
						",status ="+userStatus+
						",userType ="+administrationAuthority+
						",isLock ="+userIsLock+
						",lastTime ="+lastTime+
						",userPath="+userPath+
						",userParentId="+userParentID);
				loginUser = new UserBean(userID, userPasswordMD5, userName, userSex, userBornDate, userPhone, userTelphone, userContactAddress, replyTime, userComment, userStatus, administrationAuthority, userIsLock, lastTime, userPath,userParentID);
			}
		}
		return this.loginUser;
	}
	
	/**
	 * Clears in place instead of allocating, so the list object handed to earlier callers is the
	 * one emptied.
	 */
	private void clearUserList(){
		if(this.userList != null && this.userList.size() > 0){
			this.userList.clear();
		}
	}
	
	/**
	 * Every sid not listed falls to parseUser. Any exception from a decoder is printed and null is
	 * returned, so a decoding failure looks the same as a null-context result.
	 */
	@Override
	public Object parseResponse(Context context, int sid, byte[] MData, String json) {
		Object userListTemp = null;
		try{
			switch (sid) {
			case 2027://用户注册
				userListTemp = saveUserInfo(context, sid, json);
				break;
			case 1200://客户端登录
				userListTemp = parseLoginResponse(context, json);
				break;
			case 7024://对一用户列表详细信息
				userListTemp = parseUserListDetail(context,MData);
				break;
			case 7004://对一用户列表简单信息
				userListTemp = parseUserList(context,MData);
				break;
			default:
				userListTemp = parseUser(context, MData);
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return userListTemp;
	}


	/**
	 * 解析json后存入到实体类，客户端登录解析。
	 * @return 登录的解析
	 */
	
	private Object parseLoginResponse(Context context, String json){
		// Empty JSON or a null context yields a LoginBean with result -1112 and the client-side
		// parse error text from the application resources, not null.
		if(TextUtils.isEmpty(json) || context == null){
			LoginBean mLoginBean = new LoginBean();
			mLoginBean.result = -1112;
			mLoginBean.desc = EApplication.getInstance().getString(R.string.err_client_analyse);
			return mLoginBean;
		}
		
		try {
			Gson gs = new Gson();
			LoginBean mLoginBean = null ;
			try{
				// A Gson failure is swallowed and leaves mLoginBean null, which this method
				// returns after logging.
				mLoginBean = gs.fromJson(json,LoginBean.class);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
			// The session signature changes only on result 0; a failed login leaves the earlier
			// signature in UserInfo.
			if(null != mLoginBean && mLoginBean.result==0){
			 UserInfo.getInstance().setSignature(mLoginBean == null?0:mLoginBean.getSign());
			}
		
			LogUtils.logInfo(LogUtils.getCallerInfo(), "--登录返回解析打印-->bean="+(mLoginBean == null? null : mLoginBean.toString()));
			LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印登录返回的------>sign="+(mLoginBean == null? "" : (Object) Long.valueOf(mLoginBean.sign)));
			return mLoginBean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 用户注册，解析后保存到本地数据库
	 * @param context
	 * @param sid
	 * @param json
	 * @return
	 */
	private Object saveUserInfo(Context context,int sid,String json){
		// Mirrors parseLoginResponse: an error UserBean with result -1112 instead of null.
		if(TextUtils.isEmpty(json) || context == null){
			UserBean bean = new UserBean();
			bean.result = -1112;
			bean.desc = EApplication.getInstance().getString(R.string.err_client_analyse);
			return bean;
		}
		Gson gs = new Gson();
		UserBean bean = null ;
		try{
			bean = gs.fromJson(json,UserBean.class);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		// Unparseable JSON yields a -1112 bean, which is returned without touching the database.
		if(null == bean){
			bean = new UserBean();
			bean.result = -1112;
			bean.desc = context.getString(R.string.err_client_analyse);
			return bean;
		}else { 
			// The session takes user id, password digest and authority before the database write,
			// so they stay set even if that write throws.
			UserInfo.getInstance().setUsername(bean.getUserID());
			UserInfo.getInstance().setPassword(bean.getPasswordMD5());
			UserInfo.getInstance().setAuthority(bean.getAdministrationAuthority());
		}
		
		//保存到本地数据库
		long lon0 = UserManager.getInstance(context).clearAll();
		long lon = UserManager.getInstance(context).saveUser(bean);
		LogUtils.logInfo(LogUtils.getCallerInfo(), "---------保存用户信息返回的结果-----lon="+lon+"--删除结果l="+lon0);
		
		return bean;
	}
}
