/*
 * Sends the check-point screen's requests and routes each response back to the presenter. There
 * are four kinds of request: a work-type and class lookup, a check-point list, a multipart
 * check-point submission, and four word-list lookups. The first three go through the inherited
 * get/post without a handler, so their results arrive in the overridden onSuccess/onFailure, which
 * picks the presenter callback by comparing the URL. The word-list lookups pass their own
 * RawResponseHandler field, so their responses bypass those overrides. Each of those handlers
 * reports only the id of the first word it receives.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.CheckPointBean;
import com.evvodex.project.bean.ProWorkTypeAndClassListBean;
import com.evvodex.project.bean.WordBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.presenter.SpotManageNewCheckPointPresenter;
import com.evvodex.project.util.LogUtil;

import java.io.File;
import java.util.List;

public class SpotManageNewCheckPointModel extends BaseModel<SpotManageNewCheckPointPresenter>{
	
	public SpotManageNewCheckPointModel(SpotManageNewCheckPointPresenter presenter) {
		super(presenter);
	}
	
	/**
	 * 请求工种
	 * @param proId
	 * @param gzid
	 */
	public void getProClassList(String proId,String gzid){
		// Each request starts from the default parameter set and adds the logged-in user's id from
		// UserInfoManager. If the presenter has no context, nothing is sent and no presenter
		// callback ever fires for this call.
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id",UserInfoManager.getInstance().getUserId());
		params.put("pro_id",proId);
		params.put("gzid",gzid);
		if(mPresenter.getContext()!=null){
			get(mPresenter.getContext(), KtpApi.getProClassUrl(), params);
		}
	}
	
	/**
	 * 请求检查点列表
	 * @param proId
	 * @param pwPid
	 * @param bzId
	 */
	public void getProCheckPointList(String proId,String pwPid,String bzId){
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id",UserInfoManager.getInstance().getUserId());
		params.put("pro_id",proId);
		params.put("pw_pid", pwPid);
		params.put("bz_id",bzId);
		
		// With a null context the list is never requested, so requestProCheckPointCallback is not
		// called, not even with null.
		if(mPresenter.getContext()!=null){
			get(mPresenter.getContext(), KtpApi.getProCheckPointUrl(), params);
		}
	}
	
	/**
	 * 提交 现场检查
	 * @param proId
	 * @param poId
	 * @param pwIds
	 * @param type1Fen
	 * @param type1Content
	 * @param type1Pics
	 * @param type2Fen
	 * @param type2Content
	 * @param type2Pics
	 * @param type3Fen
	 * @param type3Content
	 * @param type3Pics
	 * @param type4Fen
	 * @param type4Content
	 * @param type4Pics
	 */
	public void addCheckPoint(final String proId,String poId,final List<String> pwIds,
			                  final String type1Fen,String type1Content,List<String> type1Pics,
			                  final String type2Fen,String type2Content,List<String> type2Pics,
			                  final String type3Fen,String type3Content,List<String> type3Pics,
			                  final String type4Fen,String type4Content,List<String> type4Pics){	
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id", UserInfoManager.getInstance().getUserId());
		params.put("pro_id",proId);
		
		// Joins the ids with commas and no trailing separator, so ["3","7","9"] becomes "3,7,9"
		// and an empty list gives an empty value. pwIds must not be null, because size() is called
		// on it.
		StringBuilder sb = new StringBuilder();
		int size = pwIds.size();
		for(int i=0;i<size;i++){
			sb.append(pwIds.get(i));
			if(i<size-1){
				sb.append(",");
			}
		}
		params.put("pw_id", sb.toString());
		params.put("e_poid", poId);
		
		params.put("e_type1_fen",type1Fen);
		params.put("e_type1_content",type1Content);
		// Picture slots are fixed per group: type 1 uses e_type_pic1 to 5, type 2 uses 6 to 10,
		// type 3 uses 11 to 15 and type 4 uses 16 to 20. count advances only for paths whose file
		// exists, so the files are packed from the start of the group. The i<5 bound limits the
		// index, not the number sent: with six paths where the first is missing, only four files
		// are sent.
		int count = 1;
		if(type1Pics!=null && type1Pics.size()>0){
			for(int i=0;i<type1Pics.size() && i<5;i++){
				File file = new File(type1Pics.get(i));
				if(file.exists()){
					// Example: type1Pics of [missing, a, b] gives e_type_pic1=a and e_type_pic2=b,
					// and no key is written for the missing path.
					params.put("e_type_pic"+(count++),file);
				}
			}
		}
		
		params.put("e_type2_fen",type2Fen);
		params.put("e_type2_content",type2Content);
		// Resetting count keeps type 2 numbering at 6 no matter how many type 1 files were found,
		// so each group owns its slot range.
		count = 6;
		if(type2Pics!=null && type2Pics.size()>0){
			for(int i=0;i<type2Pics.size() && i<5;i++){
				File file = new File(type2Pics.get(i));
				if(file.exists()){
					params.put("e_type_pic"+(count++),file);
				}
			}
		}
		
		params.put("e_type3_fen",type3Fen);
		params.put("e_type3_content",type3Content);
		count = 11;
		if(type3Pics!=null && type3Pics.size()>0){
			for(int i=0;i<type3Pics.size() && i<5;i++){
				File file = new File(type3Pics.get(i));
				if(file.exists()){
					params.put("e_type_pic"+(count++),file);
				}
			}
		}
		
		params.put("e_type4_fen",type4Fen);
		params.put("e_type4_content",type4Content);
		count = 16;
		if(type4Pics!=null && type4Pics.size() > 0){
			for(int i=0;i<type4Pics.size() && i < 5;i++){
				File file = new File(type4Pics.get(i));
				if(file.exists()){
					params.put("e_type_pic"+(count++),file);
				}
			}
		}
		// Multipart is needed because File objects were put into the parameters above.
		params.setMultipart(true);
		
		if(mPresenter.getContext() != null){
			post(mPresenter.getContext(), KtpApi.getAddCheckPointUrl(), params);
		}
	}

	@Override
	protected void onSuccess(String url, String response) {
		super.onSuccess(url, response);
		if(KtpApi.getProClassUrl().equals(url)){
			ProWorkTypeAndClassListBean proClassBean = ProWorkTypeAndClassListBean.parse(response,
					ProWorkTypeAndClassListBean.class);
			
			mPresenter.reqeustWorkTypeAndClassCallback(
					proClassBean!=null && proClassBean.getContent()!=null?proClassBean.getContent().getGz_list():null);
			
		}else if(KtpApi.getProCheckPointUrl().equals(url)){
			CheckPointBean checkPointListBean = CheckPointBean.parse(response,
					CheckPointBean.class);
			
			mPresenter.requestProCheckPointCallback(
					checkPointListBean!=null && checkPointListBean.getContent()!=null?checkPointListBean.getContent().getPw_list():null);
		}else if(KtpApi.getAddCheckPointUrl().equals(url)){
			// A commit counts as successful as soon as the request succeeds; the response body is
			// not read.
			mPresenter.commitResult(true, null);
		}
	}

	@Override
	protected void onFailure(String url, String msg) {
		super.onFailure(url, msg);
		if(KtpApi.getProClassUrl().equals(url)){
			mPresenter.reqeustWorkTypeAndClassCallback(null);
		}else if(KtpApi.getProCheckPointUrl().equals(url)){
			mPresenter.requestProCheckPointCallback(null);
		}else if(KtpApi.getAddCheckPointUrl().equals(url)){
			mPresenter.commitResult(false, null);
		}
	}
	
	
	/**
	 * Parses the body as a WordBean and checks request-level isOk, then business-level
	 * isBusniessOk. On success it forwards the first word's id to callbackProgressWordId. A
	 * missing or empty word list and both failure levels only log, so the presenter is not
	 * notified.
	 */
	private RawResponseHandler mProgressHandler = new RawResponseHandler() {
		@Override
		public void onSuccess(String url, int statusCode, String content) {
			WordBean bean = WordBean.parse(content,WordBean.class);
			if (bean.isOk()) {
				if(bean.isBusniessOk()){
					LogUtil.d("request introduce success . ");
					WordBean.Content content2 = bean.getContent();
					if(content2!=null && content2.getWordList()!=null && !content2.getWordList().isEmpty()){
						mPresenter.callbackProgressWordId(content2.getWordList().get(0).getId());
					}
				}else{
					LogUtil.d("request introduce failure . " + bean.getBusniessMessage() );
				}
			}else{
				LogUtil.d("request introduce failure . " + bean.getMessage() );
			}
		}
		
		@Override
		public void onFailure(String url, int statusCode, String errorMessage) {
			LogUtil.d("request introduce failure . " + errorMessage);
		}
	};
	
	/**
	 * Same flow as mProgressHandler, but the first word id goes to callbackCooperateWordId.
	 */
	private RawResponseHandler mCooperateHandler = new RawResponseHandler() {
		@Override
		public void onSuccess(String url, int statusCode, String content) {
			WordBean bean = WordBean.parse(content,WordBean.class);
			if (bean.isOk()) {
				if(bean.isBusniessOk()){
					LogUtil.d("request introduce success . ");
					WordBean.Content content2 = bean.getContent();
					if(content2!=null && content2.getWordList()!=null && !content2.getWordList().isEmpty()){
						mPresenter.callbackCooperateWordId(content2.getWordList().get(0).getId());
					}
				}else{
					LogUtil.d("request introduce failure . " + bean.getBusniessMessage() );
				}
			}else{
				LogUtil.d("request introduce failure . " + bean.getMessage() );
			}
		}
		
		@Override
		public void onFailure(String url, int statusCode, String errorMessage) {
			LogUtil.d("request introduce failure . " + errorMessage);
		}
	};
	
	/**
	 * Same flow as mProgressHandler, but the first word id goes to callbackQualityWordId.
	 */
	private RawResponseHandler mQualityHandler = new RawResponseHandler() {
		@Override
		public void onSuccess(String url, int statusCode, String content) {
			WordBean bean = WordBean.parse(content,WordBean.class);
			if (bean.isOk()) {
				if(bean.isBusniessOk()){
					LogUtil.d("request introduce success . ");
					WordBean.Content content2 = bean.getContent();
					if(content2!=null && content2.getWordList()!=null && !content2.getWordList().isEmpty()){
						mPresenter.callbackQualityWordId(content2.getWordList().get(0).getId());
					}
				}else{
					LogUtil.d("request introduce failure . " + bean.getBusniessMessage() );
				}
			}else{
				LogUtil.d("request introduce failure . " + bean.getMessage() );
			}
		}
		
		@Override
		public void onFailure(String url, int statusCode, String errorMessage) {
			LogUtil.d("request introduce failure . " + errorMessage);
		}
	};
	
	/**
	 * Same flow as mProgressHandler, but the first word id goes to callbackSaftyWordId.
	 */
	private RawResponseHandler mSaftyHandler = new RawResponseHandler() {
		@Override
		public void onSuccess(String url, int statusCode, String content) {
			WordBean bean = WordBean.parse(content,WordBean.class);
			if (bean.isOk()) {
				if(bean.isBusniessOk()){
					LogUtil.d("request introduce success . ");
					WordBean.Content content2 = bean.getContent();
					if(content2!=null && content2.getWordList()!=null && !content2.getWordList().isEmpty()){
						mPresenter.callbackSaftyWordId(content2.getWordList().get(0).getId());
					}
				}else{
					LogUtil.d("request introduce failure . " + bean.getBusniessMessage() );
				}
			}else{
				LogUtil.d("request introduce failure . " + bean.getMessage() );
			}
		}
		
		@Override
		public void onFailure(String url, int statusCode, String errorMessage) {
			LogUtil.d("request introduce failure . " + errorMessage);
		}
	};
	
	/**
	 * The four load methods send the same word_type and differ only in wl_sort and handler, so
	 * each response reaches exactly one presenter callback.
	 */
	public void loadProgress(){
		request("25", "23",mProgressHandler);
	}
	
	public void loadQuality(){
		request("25", "24",mQualityHandler);
	}
	
	public void loadSafty(){
		request("25", "25",mSaftyHandler);
	}
	
	public void loadCoperalate(){
		request("25", "26",mCooperateHandler);
	}
	
	/**
	 * Because an explicit handler is passed, the response skips onSuccess/onFailure above. Unlike
	 * the other requests, this one has no null-context check.
	 */
	private void request(String wordType, String wlSort,RawResponseHandler handler) {
		RequestParams params = RequestParams.getDefaultParams();
		params.put("word_type", wordType);
		params.put("wl_sort", wlSort);
		get(mPresenter.getContext(), KtpApi.getWordListUrl(), params,handler);
	}

}
