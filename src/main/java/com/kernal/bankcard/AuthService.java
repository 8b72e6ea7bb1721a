/*
 * A bound service that answers license checks through its Binder. onCreate collects device and SIM
 * identifiers, and getIDCardAuth reads a mode file from assets. getIDCardAuth then picks one path:
 * a version file, a date file, TF mode, a project-info check, or an authorization file. It returns
 * an int code. The binder is created in onCreate, so binding relies on that order. deviceId, isTF
 * and ReturnAuthority are fields, and changes to them carry over to later calls.
 */
package com.kernal.bankcard;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.kernal.bankcard.lisence.Common;
import com.kernal.bankcard.lisence.DateAuthFileOperate;
import com.kernal.bankcard.lisence.ProcedureAuthOperate;

import java.io.IOException;
import java.io.InputStream;

public class AuthService extends Service {
	/**
	 * Reset to -1 at the start of each check. It stays -1 when the chosen path sets no result.
	 */
	private int ReturnAuthority;
	private String deviceId;
	private String androId;
	private String simId;
	private String mcode;
	private authBinder authBinder;

	private Common common = new Common();
	private String idcardpath = common.getSDPath() + "/AndroidWT/IDCard/";
	private String rootpath = common.getSDPath()+ "/AndroidWT";
	private boolean isExist = false;

	/**
	 * Set to true when the mode file allows it, and never set back to false here, so it stays on
	 * for later calls.
	 */
	private Boolean isTF = false;

	private int random = 0;
	
	/**
	 * Becomes false when reading the SIM serial throws. In that case the authorization-file path
	 * is skipped and the check returns -1.
	 */
	private boolean boo_sim =true;
	
	// 读取模板授权的
	private ModeAuthFileResult modeAuthFileResult = new ModeAuthFileResult();

	@Override
	public void onCreate() {
		super.onCreate();

		authBinder = new authBinder();

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// String concatenation turns a null id into the text "null" rather than a null field.
		deviceId = "" + telephonyManager.getDeviceId(); // 获取唯一imei串号
		androId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); // AndroidId设备唯一标识码，
		
		try {
			// StringBuilder.append(null) also produces "null", which is why the SIM check below
			// rejects that exact string.
			simId = (new StringBuilder()).append(telephonyManager.getSimSerialNumber()).toString(); // sim识别码
			boo_sim =true;
		} catch (Exception e) {
			boo_sim =false;
			System.out.println("没有添加或者开启——读取手机识别码权限——");
		}
	}

	// 必须要实现的方法
	@Override
	public IBinder onBind(Intent arg0) {
		return authBinder;
	}

	public class authBinder extends Binder {

		public int getIDCardAuth(AuthParameterMessage authParameterMessage) {
			String sn = authParameterMessage.sn;
			
			String datefile = authParameterMessage.datefile;
			String devcode = authParameterMessage.devcode;
			String authfile = authParameterMessage.authfile;
			String versionfile = authParameterMessage.versionfile;
			String idtype = authParameterMessage.idtype;
			String server = authParameterMessage.server;
			
			ReturnAuthority = -1;
			
			//添加读取模板授权方式
			final String authstring = readAssetFile(getAssets(), "ocr/authmode.lsc");
			final ModeAuthFileOperate modeAuthFileOperate = new ModeAuthFileOperate();
			modeAuthFileResult = modeAuthFileOperate.ReadAuthFile(authstring);
			
			if (authstring != null) {
				if (modeAuthFileResult.isTF("14")) {
					isTF = true;
				}
			}

			if (authstring != null) {
				// In SIM mode the SIM serial replaces deviceId. The field keeps that value for
				// later calls and for the machine code below.
				if (modeAuthFileResult.isSIM("14")) {
					// 移卡认证
					if (simId != null && !simId.equals("") && !simId.equals("null")) {
						deviceId = simId;
					} else {
						ReturnAuthority = -10501;
						return ReturnAuthority;
					}
				}
			}

			// 授权方式差异化 产生机器码---服务器用到
			MachineCode qm = new MachineCode();
			// Built after any SIM substitution, so the machine code reflects the id that is
			// actually used.
			mcode = qm.MachineNO("1.0", deviceId, androId, simId);

			// Stays 0 unless the mode file turns on the device-type check. A nonzero value later
			// overrides a passing result.
			int jny =0;
			
			// 判断授权文件是否限制机器类型与开发码
			if (modeAuthFileResult.isCheckDevType("14")) {
				jny = modeAuthFileResult.isAllowDevTypeAndDevCode("14", devcode);
			}

			// 版本授权-日期授权文件
			// idcard下wtversion.lsc是版本授权文件，wtdate.lsc是日期授权文件
			if (versionfile != null && !versionfile.equals("")) {
				if (versionfile.equals("assets")) {
					versionfile = Environment.getExternalStorageDirectory().toString() + "/AndroidWT/IDCard/wtversion.lsc";
				}
				final VersionAuthFileOperate versionauthfile = new VersionAuthFileOperate();
				ReturnAuthority = versionauthfile.getVersionAuthFile(versionfile, devcode, "14", idtype, deviceId);
			} else {
				if (datefile != null && !datefile.equals("")) {
					if (datefile.equals("assets")) {
						datefile = Environment.getExternalStorageDirectory().toString() + "/AndroidWT/IDCard/wtdate.lsc";
					}
					// Whether the date file is in the new format decides which parser reads it.
					Boolean datefileisNew = DateAuthFileOperate.judgeDateAuthFileBoolean(datefile);
					final DateAuthFileOperate dateauthfile = new DateAuthFileOperate();

					if (datefileisNew) {
						ReturnAuthority = dateauthfile.getDateAuth(datefile, devcode, "11", deviceId);
						// A -10090 result is turned into 0. Before that, a toast is shown only
						// when mathRandom returns 1.
						if (ReturnAuthority == -10090) {
							random = modeAuthFileResult.mathRandom();
							if (random == 1) {
								Toast.makeText(getApplicationContext(), "您的授权已于" + modeAuthFileResult.ExpiratioTime + "到期，请更新授权，否则识别功能将停止使用！", Toast.LENGTH_LONG).show();
							}
							ReturnAuthority = 0;
						}
					} else {
						ReturnAuthority = dateauthfile.getOldDateAuth(datefile, devcode, deviceId);
						if (ReturnAuthority == -10090) {
							random = modeAuthFileResult.mathRandom();
							if (random == 1) {
								Toast.makeText(getApplicationContext(), "您的授权已于" + modeAuthFileResult.ExpiratioTime + "到期，请更新授权，否则识别功能将停止使用！", Toast.LENGTH_LONG).show();
							}
							ReturnAuthority = 0;
						}
					}

				} else {
					// TF mode passes with no further check.
					if (isTF) {
						ReturnAuthority = 0;
					} else if (modeAuthFileResult.isCheckPRJMode("14")) {
						PackageManager pm = getPackageManager();
						String packageName = getPackageName();
						getResources().getIdentifier("app_name", "string", getPackageName());
						PackageInfo packageInfo = null;
						try {
							packageInfo = pm.getPackageInfo(getApplication().getPackageName(), 0);
						} catch (PackageManager.NameNotFoundException e) {
						}
						String appName = packageInfo.applicationInfo.loadLabel(pm).toString();

						String companyName = null;
						try {
							int resId = getResources().getIdentifier("company_name", "string", getPackageName());
							companyName = getResources().getString(resId);

						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), R.string.obtain_version_message, Toast.LENGTH_LONG).show();
						}
						// The check needs both the app label and the company_name string resource.
						// If either is missing, the result stays -1.
						if ((appName != null) && (companyName != null)) {
							ReturnAuthority = modeAuthFileResult.isCheckPRJOK("14", devcode, packageName, appName, companyName);
						}

						// -10090 is only turned into 0 when the device-type check returned 0.
						if (ReturnAuthority == -10090
								&& jny == 0) {
							random = modeAuthFileResult.mathRandom();
							if (random == 1) {
								Toast.makeText(getApplicationContext(), "您的授权已于" + modeAuthFileResult.ExpiratioTime + "到期，请更新授权，否则识别功能将停止使用！", Toast.LENGTH_LONG).show();
							}
							ReturnAuthority = 0;
						}

					} else {
						//// 授权文件授权
						if (boo_sim) {
							Log.e("AuthService", "未匹配到任何授权方式");
							ProcedureAuthOperate procedureAuth = new ProcedureAuthOperate(AuthService.this);
							ReturnAuthority = procedureAuth.getWintoneAuth("14", sn, authfile,mcode, deviceId, androId, simId, server);
						}
					}
				}
					
				// 授权通过时以机器类型与开发码的校验结果为准
				if (ReturnAuthority == 0) {
					ReturnAuthority = jny;
				}
			}

			return ReturnAuthority;
		}
	}

	/**
	 * Returns null on any exception. Otherwise it decodes the bytes reported by available() with
	 * the platform's default charset.
	 */
	private String readAssetFile(AssetManager am, String filename) {
		String ret = null;
		try {
			InputStream is = am.open(filename);
			int len = is.available();
			byte[] buffer = new byte[len];
			is.read(buffer);
			is.close();
			ret = new String(buffer);
		} catch (IOException e) {
		} catch (Exception e) {
		}
		return ret;
	}

}
