/*
 * Wraps the chat SDK's EMClient in a lazily created singleton that runs login and account
 * registration on a cached thread pool and reposts their results to the Android main thread.
 * Message helpers come in build/send pairs: each buildX creates an SDK message and copies sender
 * and receiver profile fields onto it as attributes, and sendMessage then sets the chat type, the
 * muting and push-content attributes and hands the message to the chat manager. When
 * KtpApi.OFFICIAL is false, getTestUserId prefixes user ids with "test" in login, register and
 * single-chat sending alike, so the ids used in those paths stay consistent. Logout and
 * read-marking publish unread counts as sticky EventBus events.
 */
package com.evvodex.project.sdk.im;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ChatTransparentMsgBean;
import com.evvodex.project.bean.ImExtMsg;
import com.evvodex.project.bean.LatLng;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.util.HashMapUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.MD5Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ImClient {

	private static final String TAG = "ImClient";

	/**
	 * Created on the first getInstance call; the synchronized accessor stops two threads from each
	 * creating one.
	 */
	private static ImClient instance = null;

	public static synchronized ImClient getInstance() {
		if (instance == null) {
			instance = new ImClient();
		}
		return instance;
	}

	/**
	 * A cached pool runs each task on an idle thread or a new one, so two login or register calls
	 * can run at once with no ordering between them.
	 */
	private ExecutorService executor;

	private ImClient() {
		executor = Executors.newCachedThreadPool();
	}

	/**
	 * The same pool that login and register use.
	 */
	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

	/**
	 * Used by logout, where an empty value means no session is active.
	 */
	public String getCurrentUser() {
		return EMClient.getInstance().getCurrentUser();
	}

	public interface ImLoginCallBack {
		void onSuccess();

		void onError(String code, String message);

	}

	/**
	 * The SDK calls run on the executor, and the listener is always called on the main thread
	 * through a Handler on the main looper; a null listener is tolerated.
	 */
	public void login(String userId, final ImLoginCallBack loginListener) {
		// The same prefixed id feeds both the account name and the password, so it must match what
		// register used. With OFFICIAL false, "42" logs in as "test42" with password
		// MD5Util.MD5("test42").
		final String loginUserId = getTestUserId(userId);
		final String password = MD5Util.MD5(loginUserId);
		execute(new Runnable() {
			@Override
			public void run() {
				String currentUser = EMClient.getInstance().getCurrentUser();
				// An empty current user means there is no session, so nothing is logged out. A
				// session for the same id is left in place before login is called again.
				if (!TextUtils.isEmpty(currentUser) && !currentUser.equals(loginUserId))// 将其他用户退出
				{
					EMClient.getInstance().logout(true);
				}

				EMClient.getInstance().login(loginUserId, password, new EMCallBack() {
					@Override
					public void onSuccess() {
						// Groups and conversations are loaded into memory before the listener
						// hears of success, so callers can read conversations as soon as onSuccess
						// runs.
						EMClient.getInstance().groupManager().loadAllGroups();
						EMClient.getInstance().chatManager().loadAllConversations();
						LogUtil.d(TAG, "登录聊天服务器成功！");
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								if (loginListener != null) {
									loginListener.onSuccess();
								}
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(final int code, final String message) {
						LogUtil.d(TAG, "登录聊天服务器失败！ ,code=" + code + "  message=" + message);
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								if (loginListener != null) {
									// The SDK's int code is passed on as a string, so 202 becomes
									// "202".
									loginListener.onError(code+"", message);
								}
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Prefixes only non-empty ids that lack the prefix, and only when OFFICIAL is false: "123"
	 * becomes "test123", "test123" stays as it is, and null or "" is returned unchanged. Applying
	 * it twice gives the same result as once, so passing an already prefixed id does no harm.
	 */
	public String getTestUserId(String userId) {
		if (!TextUtils.isEmpty(userId) && !KtpApi.OFFICIAL && !userId.startsWith("test")) {
			userId = "test" + userId;
		}
		return userId;
	}

	public interface ImRegisterCallBack {
		void onSuccess();

		void onError(String code, String message);
	}

	/**
	 * Creates the account synchronously on the executor, using the same prefixed name and password
	 * rule as login. A HyphenateException becomes onError with its code and description; both
	 * outcomes are delivered on the main thread.
	 */
	public void register(final String username, final ImRegisterCallBack callBack) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {

					String password = MD5Util.MD5(getTestUserId(username));
					EMClient.getInstance().createAccount(getTestUserId(username), password);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (callBack != null) {
								callBack.onSuccess();
							}
						}
					});
				} catch (final HyphenateException e) {
					e.printStackTrace();
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (callBack != null) {
								callBack.onError(e.getErrorCode() + "", e.getDescription());
							}
						}
					});
				}
			}
		});
	}

	public interface ImLogoutCallBack {
		void onSuccess();

		void onError(String errMsg);
	}

	/**
	 * With no logged-in user the SDK is not called: the unread count is reset to zero and
	 * onSuccess fires at once on the caller's thread. Otherwise the listener is called from inside
	 * the SDK callback without posting to the main thread, unlike login. Only a successful logout
	 * clears the ImUserLoader cache and resets the count, and onError passes on the message alone.
	 */
	public void logout(boolean unbindDeviceToken, final ImLogoutCallBack onImLogoutListener) {
		if (TextUtils.isEmpty(getCurrentUser())) {
			// 未读消息数清零
			EventBus.getDefault().postSticky(new ChatEventBean.UnReadMsgCoutEvent(0));
			if (onImLogoutListener != null) {
				onImLogoutListener.onSuccess();
			}
		} else {
			EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
				@Override
				public void onSuccess() {
					ImUserLoader.getInstance().clear();
					EventBus.getDefault().postSticky(new ChatEventBean.UnReadMsgCoutEvent(0));
					if (onImLogoutListener != null) {
						onImLogoutListener.onSuccess();
					}
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(final int code, final String message) {
					if (onImLogoutListener != null) {
						onImLogoutListener.onError(message);
					}
				}
			});
		}
	}

	/**
	 * @param type        message type (通过 Chat{@link ChatType } 类型指定)
	 * @param toChatUser  the username of recipient
	 * @param content     the content of the text message
	 * @param callback    the result callback
	 */
	public void sendTextMessage(ChatType type, String toChatUser, String content, ImExtMsg.ImMsgUser user, EMCallBack callback) {

		// The recipient is given raw; sendMessage applies the test prefix for single chats.
		sendMessage(type, buildTextMessage(toChatUser, content, user), callback);
	}

	public EMMessage buildTextMessage(String toChatUser, String content, ImExtMsg.ImMsgUser user) {
		EMMessage txtMessage = EMMessage.createTxtSendMessage(content, toChatUser);
		addMsgUserInfo(txtMessage, user);
		return txtMessage;
	}

	/**
	 * Does nothing when either argument is null. These attribute keys are the ones getMsgUserInfo
	 * reads back, so renaming a key here means renaming it there too.
	 */
	public void addMsgUserInfo(EMMessage txtMessage, ImExtMsg.ImMsgUser user) {
		if (txtMessage != null && user != null) {
			// sendMessage reads isIgnore again to decide whether to add the muting attribute.
			txtMessage.setAttribute("isIgnore", user.isIgnore());
			txtMessage.setAttribute("myPic", user.getMyPic());
			txtMessage.setAttribute("myUserName", user.getMyUserName());
			txtMessage.setAttribute("mySex", user.getMySex());
			txtMessage.setAttribute("otherSex", user.getOtherSex());
			txtMessage.setAttribute("otherUserName", user.getOtherUserName());
			txtMessage.setAttribute("otherPic", user.getOtherPic());
			txtMessage.setAttribute("otherPic", user.getOtherPic());
		}
	}

	public void sendTextExtMessage(ChatType type, String toConnectUser, Map<String, String> extDatas, EMCallBack callback) {
		// The text body is a single space; the payload travels only in the attributes copied from
		// extDatas, all stored as string values.
		EMMessage emMessage = EMMessage.createTxtSendMessage(" ", toConnectUser);
		for (Map.Entry<String, String> entry : extDatas.entrySet()) {
			emMessage.setAttribute(entry.getKey(), entry.getValue());
		}
		sendMessage(type, emMessage, callback);
	}

	/**
	 * Any exception from building or sending is printed and swallowed. A build failure therefore
	 * reaches the caller only as a stack trace, and the callback is never registered.
	 */
	public void sendCardMessage(ChatType type, String toUser, ImExtMsg.ImCardInfo info, ImExtMsg.ImMsgUser user, EMCallBack callback) {
		try {
			sendMessage(type, buildCardMessage(toUser, info, user), callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each entry of the string map made from the card info becomes an attribute on a single-space
	 * text message. When no user is given, the current app user's profile from
	 * buildDefaultImExtUser is attached instead.
	 */
	public EMMessage buildCardMessage(String toUser, ImExtMsg.ImCardInfo info, ImExtMsg.ImMsgUser user) throws Exception {
		Map<String, String> cardMap = HashMapUtil.objectToStringMap(info);
		EMMessage cardMessage = EMMessage.createTxtSendMessage(" ", toUser);
		for (Map.Entry<String, String> entry : cardMap.entrySet()) {
			cardMessage.setAttribute(entry.getKey(), entry.getValue());
		}
		if (user != null) {
			addMsgUserInfo(cardMessage, user);
		} else {
			addMsgUserInfo(cardMessage, buildDefaultImExtUser());
		}
		return cardMessage;
	}

	/**
	 * @param type        message type (通过 Chat{@link ChatType } 类型指定)
	 * @param filePath    the local path of the voice file used to create message
	 * @param length      the length of the voice recording in milliseconds
	 * @param callback    the result callback
	 */
	public void sendVoiceMessage(ChatType type, String toChatUser, String filePath, int length, ImExtMsg.ImMsgUser user, EMCallBack callback) {
		sendMessage(type, buildVoiceMessage(toChatUser, filePath, length, user), callback);
	}

	public EMMessage buildVoiceMessage(String toChatUser, String filePath, int length, ImExtMsg.ImMsgUser user) {
		// The length arrives in milliseconds, but the SDK message gets whole seconds by integer
		// division: 2500 ms becomes 2, and anything under 1000 ms becomes 0.
		EMMessage voiceMessage = EMMessage.createVoiceSendMessage(filePath, length / 1000, toChatUser);
		addMsgUserInfo(voiceMessage, user);
		return voiceMessage;
	}

	/**
	 * @param type        message type (通过 Chat{@link ChatType } 类型指定)
	 * @param imagePath   - local path of image file , when send original image , will send this file
	 * @param callback    the result callback
	 */
	public void sendPitureMessage(ChatType type, String toChatUser, String imagePath, ImExtMsg.ImMsgUser user, EMCallBack callback) {
		sendMessage(type, buildPictureMessage(toChatUser, imagePath, user), callback);
	}

	public EMMessage buildPictureMessage(String toChatUser, String imagePath, ImExtMsg.ImMsgUser user) {
		EMMessage imageMessage = EMMessage.createImageSendMessage(imagePath, false, toChatUser);
		addMsgUserInfo(imageMessage, user);
		return imageMessage;
	}

	/**
	 * @param type        message type (通过 Chat{@link ChatType } 类型指定)
	 * @param latLng      latitude and longitude of location
	 * @param locationAddress address of location
	 * @param callback    the result callback
	 */
	public void sendLocationMessage(ChatType type, String toChatUser, LatLng latLng, String locationAddress, ImExtMsg.ImMsgUser user, EMCallBack callback) {
		sendMessage(type, buildLocationMessage(toChatUser, latLng, locationAddress, user), callback);
	}

	@NonNull
	public EMMessage buildLocationMessage(String toChatUser, LatLng latLng, String locationAddress, ImExtMsg.ImMsgUser user) {
		// latLng must be non-null, because its latitude and longitude fields are read directly.
		EMMessage locationMessage = EMMessage.createLocationSendMessage(latLng.latitude, latLng.longitude, locationAddress, toChatUser);
		addMsgUserInfo(locationMessage, user);
		return locationMessage;
	}

	/**
	 * send file message
	 * @param type        message type (通过 Chat{@link ChatType } 类型指定)
	 * @param filePath    the local path of the file
	 * @param callback    the result callback
	 */
	public void sendFileMessage(ChatType type, String toChatUser, String filePath, ImExtMsg.ImMsgUser user, EMCallBack callback) {
		sendMessage(type, buildFileMessage(toChatUser, filePath, user), callback);
	}

	public EMMessage buildFileMessage(String toChatUser, String filePath, ImExtMsg.ImMsgUser user) {
		EMMessage fileMessage = EMMessage.createFileSendMessage(filePath, toChatUser);
		addMsgUserInfo(fileMessage, user);
		return fileMessage;
	}

	/**
	 * Only the "my" fields are filled from the logged-in app user; the "other" fields and isIgnore
	 * keep the ImMsgUser defaults. When no app user is stored, every field keeps its default.
	 */
	public ImExtMsg.ImMsgUser buildDefaultImExtUser() {
		ImExtMsg.ImMsgUser user = new ImExtMsg.ImMsgUser();
		User currUser = KtpApp.getInstance().getUser_2();
		if (currUser != null) {
			user.setMyUserName(currUser.getNickName());
			user.setMyPic(currUser.getUserFace());
			user.setMySex(currUser.getSex());
		}
		return user;
	}

	/**
	 *  send message(special message)
	 * @param type        message type (通过 Chat{@link ChatType } 类型指定)
	 * @param toChatUser  the username of recipient
	 * @param callback    the result callback
	 * @param msgBean     the content of the message
	 */
	public void sendTransparentMessage(ChatType type, String toChatUser, ChatTransparentMsgBean msgBean, EMCallBack callback) {
		// Builds a command message directly instead of going through sendMessage, so it gets no
		// muting flag and no push-content attribute. The bean is serialized to JSON with Gson and
		// used as the command action. A group message keeps the raw group id, while any other type
		// gets the test-prefixed recipient.
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		if (cmdMsg != null) {
			addMsgUserInfo(cmdMsg, buildDefaultImExtUser());

			String action = new Gson().toJson(msgBean);
			EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
			if (type == ChatType.GroupChat) {
				cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
				cmdMsg.setTo(toChatUser);
			} else {
				cmdMsg.setTo(getTestUserId(toChatUser));
			}
			cmdMsg.addBody(cmdBody);
			cmdMsg.setMessageStatusCallback(callback);
			EMClient.getInstance().chatManager().sendMessage(cmdMsg);
		}
	}

	/**
	 * Only group chat sends anything; for other types the method returns without sending and
	 * without calling the callback.
	 */
	public void sendAtMessage(ChatType chatType, String toChatUser, String content, ImExtMsg.ImMsgUser user, boolean atAll, List<String> atUserNames, EMCallBack callBack) {
		if (ChatType.GroupChat == chatType) {
			EMMessage atMessage = buildAtMessage(toChatUser, content, user, atAll, atUserNames);
			getInstance().sendMessage(ChatType.GroupChat, atMessage, callBack);
		}
	}

	public EMMessage buildAtMessage(String toChatUser, String content, ImExtMsg.ImMsgUser user, boolean atAll, List<String> atUserIds) {
		EMMessage txtMessage = EMMessage.createTxtSendMessage(content, toChatUser);
		addMsgUserInfo(txtMessage, user);
		// "ALL" marks a mention of every member and takes precedence over atUserIds. Otherwise the
		// ids are stored as the JSON array that EaseAtMessageHelper produces.
		if (atAll) {
			txtMessage.setAttribute("em_at_list", "ALL");
		} else if (atUserIds != null && atUserIds.size() >= 0) {
			txtMessage.setAttribute("em_at_list", EaseAtMessageHelper.get().atListToJsonArray(atUserIds));
		}
		return txtMessage;
	}

	/**
	 *  send message
	 * @param type        message type (通过 Chat{@link ChatType } 类型指定)
	 * @param message     EMMessage to send
	 * @param callback    the result callback
	 */
	public void sendMessage(ChatType type, EMMessage message, EMCallBack callback) {
		// A null message is ignored and its callback never fires.
		if (message != null) {
			if (type == ChatType.GroupChat) {
				message.setChatType(EMMessage.ChatType.GroupChat);
			} else if (type == ChatType.ChatRoom) {
				message.setChatType(EMMessage.ChatType.ChatRoom);
			} else {
				message.setChatType(EMMessage.ChatType.Chat);
				// Only single chats get the test prefix; group and room ids are used as given.
				message.setTo(getTestUserId(message.getTo()));
			}
			//屏蔽消息
			if (message.getBooleanAttribute("isIgnore", false)) {
				// Maps the app's own isIgnore attribute onto the SDK's em_ignore_notification
				// attribute for this message.
				message.setAttribute("em_ignore_notification", true);
			}

			// 推送内容前缀：群聊为群名，单聊为发送者昵称
			String groupName = type == ChatType.GroupChat ? message.getStringAttribute("groupName", "") :
					message.getStringAttribute("myUserName", "");
			try {
				JSONObject pushContent = new JSONObject();
				// The push text is the prefix, a colon, then the digest from EaseCommonUtils. With
				// myUserName "Amy" and a digest of "hi", it is "Amy:hi"; a missing attribute
				// leaves ":hi". A JSONException only skips the push attribute, and the message is
				// still sent.
				pushContent.put("em_push_content", groupName + ":" + EaseCommonUtils.getMessageDigest(message, KtpApp.getInstance().getApplicationContext()));
				message.setAttribute("em_apns_ext", pushContent);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The callback is attached before the hand-off so that the status changes of this send
			// reach it.
			message.setMessageStatusCallback(callback);
			EMClient.getInstance().chatManager().sendMessage(message);
		}
	}

	public void ackMessageRead(EMMessage message) {
	}

	public void setMessageListened(EMMessage message) {
		EMClient.getInstance().chatManager().setVoiceMessageListened(message);
	}

	/**
	 * Reverses addMsgUserInfo: missing string attributes come back as "" and a missing isIgnore as
	 * false. A null message yields an ImMsgUser with its defaults.
	 */
	public ImExtMsg.ImMsgUser getMsgUserInfo(EMMessage message) {
		ImExtMsg.ImMsgUser user = new ImExtMsg.ImMsgUser();
		if (message != null) {
			user.setMyPic(message.getStringAttribute("myPic", ""));
			user.setMySex(message.getStringAttribute("mySex", ""));
			user.setMyUserName(message.getStringAttribute("myUserName", ""));
			user.setOtherPic(message.getStringAttribute("otherPic", ""));
			user.setOtherSex(message.getStringAttribute("otherSex", ""));
			user.setOtherUserName(message.getStringAttribute("otherUserName", ""));
			user.setIgnore(message.getBooleanAttribute("isIgnore", false));
		}
		return user;
	}

	/**
	 * delete conversation
	 */
	public void deleteConversationAndMsg(String username, boolean deleteMessages) {
		EMClient.getInstance().chatManager().deleteConversation(username, deleteMessages);
	}

	public void sendLocalSystemMessage(ChatType type, String currentUser, String toConnectUser, String content, ImExtMsg.ImMsgUser user) {
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		// Creates a received-type text message that is saved only locally, flagged as system and
		// marked read.
		sendLocalMessage(message, type, currentUser, toConnectUser, content, user, false, true);
	}

	/**
	 * Saves the message to local storage through saveMessage without sending it. A fresh random
	 * UUID becomes its id, and it is marked as already successful and acknowledged. from and to
	 * are stored as given, without the test prefix, and a chat type is set only for groups.
	 */
	public void sendLocalMessage(EMMessage message, ChatType type, String from, String to, String content, ImExtMsg.ImMsgUser user, boolean unread, boolean isSystem) {
		if (type == ChatType.GroupChat) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.setFrom(from);
		message.setTo(to);
		message.setMsgId(UUID.randomUUID().toString());
		EMTextMessageBody body = new EMTextMessageBody(content);
		// set the body into message
		message.addBody(body);
		message.setStatus(EMMessage.Status.SUCCESS);
		message.setAcked(true);
		message.setUnread(unread);
		// special flag
		if (isSystem) {
			message.setAttribute("type", "system");
		}
		addMsgUserInfo(message, user == null ? buildDefaultImExtUser() : user);
		EMClient.getInstance().chatManager().saveMessage(message);
	}

	/**
	 * Unlike sendLocalSystemMessage, this message really is sent through sendMessage, so it also
	 * gets the chat type, the test prefix and the push-content attribute. "system" travels as the
	 * type attribute.
	 */
	public void sendSystemMessage(ChatType type, String toUser, String msgContent, ImExtMsg.ImMsgUser user, EMCallBack callBack) {
		EMMessage tipMessage = EMMessage.createTxtSendMessage(msgContent, toUser);
		tipMessage.setStatus(EMMessage.Status.SUCCESS);
		tipMessage.setAcked(true);
		tipMessage.setUnread(false);
		//set the message to type of system tip
		tipMessage.setAttribute("type", "system");

		addMsgUserInfo(tipMessage, user == null ? buildDefaultImExtUser() : user);
		ImClient.getInstance().sendMessage(type, tipMessage, callBack);
	}

	/**
	 * append one message
	 */
	public void insertMessage(EMMessage message) {
		// Wraps the single message so that it follows the same path as batch imports.
		List<EMMessage> emMessages = new ArrayList<>();
		emMessages.add(message);
		insertMessages(emMessages);
	}

	/**
	 * Null or empty lists are skipped; any other list is imported into local storage in one
	 * importMessages call.
	 */
	public void insertMessages(List<EMMessage> messageList) {
		if (messageList != null && messageList.size() > 0) {
			EMClient.getInstance().chatManager().importMessages(messageList);
		}
	}

	/**
	 * 清空会话未读数量 并 发送未读消息总数
	 */
	public void markConversationsAsRead(EMConversation conversation) {
		if (conversation != null) {
			conversation.markAllMessagesAsRead();//把对方所有的消息都设置成已读
			// The count is the total unread across all conversations, read after marking, so
			// subscribers see the updated total. Because it is sticky, later subscribers receive
			// it too.
			ChatEventBean.UnReadMsgCoutEvent msgCoutEvent = new ChatEventBean.UnReadMsgCoutEvent(EMClient.getInstance().chatManager().getUnreadMessageCount());
			EventBus.getDefault().postSticky(msgCoutEvent);
		}
	}

	/**
	 * get conversation by Conversation ID
	 */
	public EMConversation getConversation(String conversationId, EMConversation.EMConversationType type, boolean createIfNotExist) {
		// Passes straight to the chat manager; the type and the createIfNotExist flag decide
		// whether an absent conversation is created.
		return EMClient.getInstance().chatManager().getConversation(conversationId, type, createIfNotExist);
	}

	public EMConversation getConversation(EMMessage emMessage) {
		// Looks up by the message's conversation id alone, with no type or create flag; emMessage
		// must be non-null.
		return EMClient.getInstance().chatManager().getConversation(emMessage.conversationId());
	}

	/**
	 * 聊天类型
	 */
	public enum ChatType {
		//标准的单聊@see EMMessage.ChatType#Chat
		SingleChat,
		//群组聊天@see EMMessage.ChatType#GroupChat
		GroupChat,
		//聊天室@see EMMessage.ChatType#ChatRoom
		ChatRoom;
	}

}
