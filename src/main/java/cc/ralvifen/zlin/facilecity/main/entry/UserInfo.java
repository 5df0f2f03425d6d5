/*
 * Holds one user's profile as a Realm object: the constructor fills every field with an empty
 * string, the setters store values unchanged, and only the nickname getter changes what it
 * returns.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserInfo extends RealmObject {

    /**
     * Realm primary key, so stored UserInfo rows must differ in userName.
     */
    @PrimaryKey
    private String userName;
    private String headLogo;
    private String nickName;
    private String phoneNum;


    public UserInfo() {
        this.userName="";
        this.headLogo="";
        this.nickName="";
        this.phoneNum="";
    }



    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadLogo() {
        return headLogo;
    }

    public void setHeadLogo(String headLogo) {
        this.headLogo = headLogo;
    }

    public String getNickName() {
        // An empty nickName, which is the constructor default, comes back as a fixed label
        // instead; isEmpty is called on the field, so it must not be null.
        return nickName.isEmpty()?"新用户":nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }


}
