/*
 * Conversation model with no fields or methods yet.
 */
package com.pelbelor.dllive.base.Im_model;

public class IMConversationModel {

}
