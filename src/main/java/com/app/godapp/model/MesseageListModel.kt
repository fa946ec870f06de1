package com.app.godapp.model

/**
 * One entry of the conversation list the chat socket answers to "conversation_users". The app
 * reads none of its values.
 */
class MesseageListModel
