/*
 * Validates the three fields of a change-password form. getCheckErrorCode returns a single RULE_*
 * code after checking, in order: empty current, empty new, empty confirmation, mismatch, reuse of
 * the current password, and length. The boolean helpers answer per-field questions. The maximum
 * length comes from getMaxPwdLength and is stored in a static field on each check.
 */
package com.belriro.sport.util;

/**
 * 创建文件：ModifyPasswordVerify
 * 描述：修改密码合法性验证
 */

public class ModifyPasswordVerify {

    private static final int minPasswordLength = 6;
    /**
     * Overwritten by each check with the getMaxPwdLength result.
     */
    private static int maxPasswordLength;
    public static final int RULE_SUCCESS = 0;
    public static final int RULE_CURRENT_PWD_EMPTY = 1;
    public static final int RULE_NEW_PWD_EMPTY = 2;
    public static final int RULE_CONFIRM_PWD_EMPTY = 3;
    public static final int RULE_CONFIRM_NEW_NOT_MATCH = 4;
    public static final int RULE_CURRENT_NEW_DUPLICATED = 5;
    public static final int RULE_ILLEGAL_LENGTH = 6;

    /**
     * Only the first failing rule is reported; for example, an empty current password with
     * mismatched new passwords returns 1, not 4. Null arguments throw NullPointerException.
     */
    public static int getCheckErrorCode(String currentPwd,String newPwd,String confirmPwd){

        // Brand id 2 gives a maximum of 10, so accepted new passwords are 6 to 10 characters long.
        int maxLength = getMaxPwdLength(2);
        maxPasswordLength = maxLength;
        int resultCode = RULE_SUCCESS;

        if(currentPwd.isEmpty()){

            resultCode = RULE_CURRENT_PWD_EMPTY;

        }else

        if (newPwd.isEmpty()){

            resultCode = RULE_NEW_PWD_EMPTY;

        }else

        if(confirmPwd.isEmpty()){

            resultCode = RULE_CONFIRM_PWD_EMPTY;

        }else

        if(!newPwd.equals(confirmPwd)){

            resultCode = RULE_CONFIRM_NEW_NOT_MATCH;

        }else

        if(newPwd.equals(currentPwd)){

            resultCode = RULE_CURRENT_NEW_DUPLICATED;

        }else

        if(newPwd.length() < minPasswordLength || newPwd.length() > maxPasswordLength){

            resultCode = RULE_ILLEGAL_LENGTH;

        }

        return resultCode;

    }

    public static boolean isCurrentPwdError(String currentPwd){

        return currentPwd.isEmpty();
    }

    /**
     * True when the new field is empty or any cross-field rule fails, so a mismatch marks both the
     * new and the confirmation fields.
     */
    public static boolean isNewPwdError(String currentPwd,String newPwd,String confirmPwd){

        return newPwd.isEmpty() || isNewPwdIllegal(currentPwd,newPwd,confirmPwd);
    }

    public static boolean isConfirmPwdError(String currentPwd,String newPwd,String confirmPwd){

        return confirmPwd.isEmpty() || isNewPwdIllegal(currentPwd,newPwd,confirmPwd);
    }

    /**
     * Brand 1 allows 12 characters, and any other id allows 10.
     */
    public static int  getMaxPwdLength(int brandId){

        return brandId == 1 ? 12 : 10;
    }

    /**
     * Applies the same mismatch, reuse and length rules as getCheckErrorCode without the empty
     * checks. For example, "abcdefg" matching its confirmation and differing from the current
     * password returns false.
     */
    public static boolean isNewPwdIllegal(String currentPwd,String newPwd,String confirmPwd){

        int maxLength = getMaxPwdLength(2);
        maxPasswordLength = maxLength;

        return (!newPwd.equals(confirmPwd)) || newPwd.equals(currentPwd) || newPwd.length() < minPasswordLength || newPwd.length() > maxPasswordLength;

    }

}
