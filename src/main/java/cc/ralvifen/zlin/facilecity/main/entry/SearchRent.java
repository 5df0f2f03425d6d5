/*
 * Holds one user entry with identity, nickname, images, age, sex, region ids, service text, a
 * verification flag, price, member type, follow status, latest-post data and a popularity count.
 * Every number is a primitive, so unset fields read as 0 rather than null, and every string starts
 * empty. The only non-zero default is attentionStatus, which the setter can overwrite. No method
 * validates or links fields; each getter returns what its setter stored.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

public class SearchRent {

    /**
     * A primitive long, so a record built without setUserId has id 0.
     */
    private long userId;
    private String nick = "";
    private String image = "";
    private String singleImage = "";
    private int age;
    private int sex;
    /**
     * Both region ids are plain longs that read as 0 when unset, and no check ties cityId to
     * provinceId.
     */
    private long provinceId;
    private long cityId;
    private String serviceScope = "";
    private String personalitySign = "";
    /**
     * An int flag that defaults to 0; the class attaches no meaning to its values.
     */
    private int idAttest;
    /**
     * Kept as a single string, and this class does not split it into separate tags.
     */
    private String serviceTags = "";
    /**
     * Stored as a double, so amounts like 0.1 are binary approximations. No rounding is applied
     * here, unlike the Goods price getters.
     */
    private double price;
    private int memberType;
    private int attentionStatus = 1;//默认是1 未关注
    /**
     * newDycType and newDycCreateTime sit side by side but are set independently, and the time
     * stays an unparsed string.
     */
    private int newDycType;
    private String newDycCreateTime = "";
    /**
     * Defaults to 0 and accepts any int, including negative values.
     */
    private int popularityNum;

    @Override
    public String toString() {
        // Prints each field in declaration order, quoting the string fields.
        return "SearchRent{" +
                "userId=" + userId +
                ", nick='" + nick + '\'' +
                ", image='" + image + '\'' +
                ", singleImage='" + singleImage + '\'' +
                ", age=" + age +
                ", sex=" + sex +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", serviceScope='" + serviceScope + '\'' +
                ", personalitySign='" + personalitySign + '\'' +
                ", idAttest=" + idAttest +
                ", serviceTags='" + serviceTags + '\'' +
                ", price=" + price +
                ", memberType=" + memberType +
                ", attentionStatus=" + attentionStatus +
                ", newDycType=" + newDycType +
                ", newDycCreateTime='" + newDycCreateTime + '\'' +
                ", popularityNum=" + popularityNum +
                '}';
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSingleImage() {
        return singleImage;
    }

    public void setSingleImage(String singleImage) {
        this.singleImage = singleImage;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getServiceScope() {
        return serviceScope;
    }

    public void setServiceScope(String serviceScope) {
        this.serviceScope = serviceScope;
    }

    public String getPersonalitySign() {
        return personalitySign;
    }

    public void setPersonalitySign(String personalitySign) {
        this.personalitySign = personalitySign;
    }

    public int getIdAttest() {
        return idAttest;
    }

    public void setIdAttest(int idAttest) {
        this.idAttest = idAttest;
    }

    public String getServiceTags() {
        return serviceTags;
    }

    public void setServiceTags(String serviceTags) {
        this.serviceTags = serviceTags;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public int getNewDycType() {
        return newDycType;
    }

    public void setNewDycType(int newDycType) {
        this.newDycType = newDycType;
    }

    public String getNewDycCreateTime() {
        return newDycCreateTime;
    }

    public void setNewDycCreateTime(String newDycCreateTime) {
        this.newDycCreateTime = newDycCreateTime;
    }

    public int getPopularityNum() {
        return popularityNum;
    }

    public void setPopularityNum(int popularityNum) {
        this.popularityNum = popularityNum;
    }
}
