/*
 * Carries one user's data: identity, role and sign-up step, membership flags, contact and chat
 * account names, profile texts, company and identity-check details with their image paths, many
 * counters and three share blocks. Almost every value is a String; authtype and follow_status are
 * ints and read 0 when never set. Only two methods do work: getStep parses the stored step text
 * into an int, and isFollow turns follow_status into a boolean; every other method reads or writes
 * one field. The step field is read as text through getStepStr and as a number through getStep.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;
import com.fenvibex.mobile.entity.share.Entity_JoinShare;
import java.util.List;

/**
 * A user as the server sends it. type is the role ("1" or "2"); step is the sign-up step as a
 * string; follow_status is 1 when followed.
 */
public class UserInfoEntity extends BaseEntity {

    private String uid;
    private String type;
    /**
     * Kept as raw text; getStep parses it and getStepStr returns it unchanged, so both views come
     * from this one field.
     */
    private String step;
    /**
     * An int, unlike the string flags around it, so it reads 0 when never set.
     */
    private int authtype;
    private String member_type;
    private String member_time_text;
    /**
     * is_vip, is_shop, is_bind_mobile and is_bind_uuid are flags held as strings; a test compares
     * text and must handle null, since no boolean helpers exist for them here.
     */
    private String is_vip;
    private String is_shop;
    private String is_bind_mobile;
    private String is_bind_uuid;
    private String invite_code;
    private String mobile;
    private String nickname;
    private String truename;
    private String sex;
    private String sex_text;
    /**
     * Head picture in three forms: head_pic, an id and a path; each is set on its own and none is
     * derived from another here.
     */
    private String head_pic;
    private String head_pic_id;
    private String head_pic_path;
    /**
     * hx_username and hx_password form a pair, with hx_username_service kept as a separate field;
     * all are plain strings stored as given.
     */
    private String hx_username;
    private String hx_password;
    private String hx_username_service;
    /**
     * The three uuid_ fields hold a second set of chat name, mobile and nickname; they are never
     * copied from or to the user's own fields here.
     */
    private String uuid_hx_username;
    private String uuid_mobile;
    private String uuid_nickname;
    /**
     * An int read by isFollow, which counts the user as followed only when it equals 1.
     */
    private int follow_status;
    /**
     * Points and level are strings, with level_name as the display text for level; the two are set
     * separately.
     */
    private String points;
    private String level;
    private String level_name;
    /**
     * face_num, focus_num, fans_number and goods_number are counts kept as strings; a caller
     * summing or comparing them must parse them and handle null.
     */
    private String face_num;
    private String focus_num;
    private String fans_number;
    /**
     * A String here, while ProductSeriesEntity keeps an int under the same name, so values cannot
     * be moved between them without conversion.
     */
    private String goods_number;
    private String description;
    private String position;
    private String department;
    /**
     * area_id and area_text form a code and display pair, each with its own setter.
     */
    private String area_id;
    private String area_text;
    /**
     * category is a single string while category_name is a list of names; no method here keeps the
     * two in step.
     */
    private String category;
    private List<String> category_name;
    private String companyname;
    private String companyaddress;
    private String companyphone;
    private String legalname;
    /**
     * Identity-check data: the card number, three image ids (front, back, head) and a matching
     * _path for each; an id and its path are set separately.
     */
    private String idcard;
    private String idcardfront;
    private String idcardback;
    private String idcardhead;
    private String idcardfront_path;
    private String idcardback_path;
    private String idcardhead_path;
    /**
     * License image id and its path, following the same separate id and path pattern.
     */
    private String license;
    private String license_path;
    /**
     * pic_ids_exp and pic_ids_path are two independent lists; nothing here keeps their sizes or
     * order matched.
     */
    private List<String> pic_ids_exp;
    private List<String> pic_ids_path;
    private String auth_failreason;
    private String brands_intro;
    private String person_intro;
    private String enshrine;
    /**
     * Counters for item states, all strings; the fields ending in 2 are set independently and
     * never computed from the others here.
     */
    private String check_num;
    private String done_num;
    private String putaway_num;
    private String out_num;
    private String release_num;
    private String rejected_num;
    private String comment_num;
    private String sent_num;
    private String release_num2;
    private String rejected_num2;
    private String sent_num2;
    /**
     * income_stats and team_stats are strings stored as given.
     */
    private String income_stats;
    private String team_stats;
    private String product_source;
    private String service_source;
    private String shipments_source;
    /**
     * vip_h5_path and vip_pic_path are path strings used as given.
     */
    private String vip_h5_path;
    private String vip_pic_path;
    /**
     * share and shop_share share the Entity_Share type while join_share uses Entity_JoinShare;
     * each is null until set.
     */
    private Entity_Share share;
    private Entity_Share shop_share;
    private Entity_JoinShare join_share;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAuthtype() {
        return authtype;
    }

    public void setAuthtype(int authtype) {
        this.authtype = authtype;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public String getMember_time_text() {
        return member_time_text;
    }

    public void setMember_time_text(String member_time_text) {
        this.member_time_text = member_time_text;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getIs_shop() {
        return is_shop;
    }

    public void setIs_shop(String is_shop) {
        this.is_shop = is_shop;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public String getIs_bind_uuid() {
        return is_bind_uuid;
    }

    public void setIs_bind_uuid(String is_bind_uuid) {
        this.is_bind_uuid = is_bind_uuid;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex_text() {
        return sex_text;
    }

    public void setSex_text(String sex_text) {
        this.sex_text = sex_text;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getHead_pic_id() {
        return head_pic_id;
    }

    public void setHead_pic_id(String head_pic_id) {
        this.head_pic_id = head_pic_id;
    }

    public String getHead_pic_path() {
        return head_pic_path;
    }

    public void setHead_pic_path(String head_pic_path) {
        this.head_pic_path = head_pic_path;
    }

    public String getHx_username() {
        return hx_username;
    }

    public void setHx_username(String hx_username) {
        this.hx_username = hx_username;
    }

    public String getHx_password() {
        return hx_password;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
    }

    public String getHx_username_service() {
        return hx_username_service;
    }

    public void setHx_username_service(String hx_username_service) {
        this.hx_username_service = hx_username_service;
    }

    public String getUuid_hx_username() {
        return uuid_hx_username;
    }

    public void setUuid_hx_username(String uuid_hx_username) {
        this.uuid_hx_username = uuid_hx_username;
    }

    public String getUuid_mobile() {
        return uuid_mobile;
    }

    public void setUuid_mobile(String uuid_mobile) {
        this.uuid_mobile = uuid_mobile;
    }

    public String getUuid_nickname() {
        return uuid_nickname;
    }

    public void setUuid_nickname(String uuid_nickname) {
        this.uuid_nickname = uuid_nickname;
    }

    /**
     * Returns the raw int; isFollow gives the same information as a boolean.
     */
    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getFace_num() {
        return face_num;
    }

    public void setFace_num(String face_num) {
        this.face_num = face_num;
    }

    public String getFocus_num() {
        return focus_num;
    }

    public void setFocus_num(String focus_num) {
        this.focus_num = focus_num;
    }

    public String getFans_number() {
        return fans_number;
    }

    public void setFans_number(String fans_number) {
        this.fans_number = fans_number;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_text() {
        return area_text;
    }

    public void setArea_text(String area_text) {
        this.area_text = area_text;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through it affect this user.
     */
    public List<String> getCategory_name() {
        return category_name;
    }

    public void setCategory_name(List<String> category_name) {
        this.category_name = category_name;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanyaddress() {
        return companyaddress;
    }

    public void setCompanyaddress(String companyaddress) {
        this.companyaddress = companyaddress;
    }

    public String getCompanyphone() {
        return companyphone;
    }

    public void setCompanyphone(String companyphone) {
        this.companyphone = companyphone;
    }

    public String getLegalname() {
        return legalname;
    }

    public void setLegalname(String legalname) {
        this.legalname = legalname;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcardfront() {
        return idcardfront;
    }

    public void setIdcardfront(String idcardfront) {
        this.idcardfront = idcardfront;
    }

    public String getIdcardback() {
        return idcardback;
    }

    public void setIdcardback(String idcardback) {
        this.idcardback = idcardback;
    }

    public String getIdcardhead() {
        return idcardhead;
    }

    public void setIdcardhead(String idcardhead) {
        this.idcardhead = idcardhead;
    }

    public String getIdcardfront_path() {
        return idcardfront_path;
    }

    public void setIdcardfront_path(String idcardfront_path) {
        this.idcardfront_path = idcardfront_path;
    }

    public String getIdcardback_path() {
        return idcardback_path;
    }

    public void setIdcardback_path(String idcardback_path) {
        this.idcardback_path = idcardback_path;
    }

    public String getIdcardhead_path() {
        return idcardhead_path;
    }

    public void setIdcardhead_path(String idcardhead_path) {
        this.idcardhead_path = idcardhead_path;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getLicense_path() {
        return license_path;
    }

    public void setLicense_path(String license_path) {
        this.license_path = license_path;
    }

    public List<String> getPic_ids_exp() {
        return pic_ids_exp;
    }

    public void setPic_ids_exp(List<String> pic_ids_exp) {
        this.pic_ids_exp = pic_ids_exp;
    }

    public List<String> getPic_ids_path() {
        return pic_ids_path;
    }

    public void setPic_ids_path(List<String> pic_ids_path) {
        this.pic_ids_path = pic_ids_path;
    }

    public String getAuth_failreason() {
        return auth_failreason;
    }

    public void setAuth_failreason(String auth_failreason) {
        this.auth_failreason = auth_failreason;
    }

    public String getBrands_intro() {
        return brands_intro;
    }

    public void setBrands_intro(String brands_intro) {
        this.brands_intro = brands_intro;
    }

    public String getPerson_intro() {
        return person_intro;
    }

    public void setPerson_intro(String person_intro) {
        this.person_intro = person_intro;
    }

    public String getEnshrine() {
        return enshrine;
    }

    public void setEnshrine(String enshrine) {
        this.enshrine = enshrine;
    }

    public String getCheck_num() {
        return check_num;
    }

    public void setCheck_num(String check_num) {
        this.check_num = check_num;
    }

    public String getDone_num() {
        return done_num;
    }

    public void setDone_num(String done_num) {
        this.done_num = done_num;
    }

    public String getPutaway_num() {
        return putaway_num;
    }

    public void setPutaway_num(String putaway_num) {
        this.putaway_num = putaway_num;
    }

    public String getOut_num() {
        return out_num;
    }

    public void setOut_num(String out_num) {
        this.out_num = out_num;
    }

    public String getRelease_num() {
        return release_num;
    }

    public void setRelease_num(String release_num) {
        this.release_num = release_num;
    }

    public String getRejected_num() {
        return rejected_num;
    }

    public void setRejected_num(String rejected_num) {
        this.rejected_num = rejected_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getSent_num() {
        return sent_num;
    }

    public void setSent_num(String sent_num) {
        this.sent_num = sent_num;
    }

    public String getRelease_num2() {
        return release_num2;
    }

    public void setRelease_num2(String release_num2) {
        this.release_num2 = release_num2;
    }

    public String getRejected_num2() {
        return rejected_num2;
    }

    public void setRejected_num2(String rejected_num2) {
        this.rejected_num2 = rejected_num2;
    }

    public String getSent_num2() {
        return sent_num2;
    }

    public void setSent_num2(String sent_num2) {
        this.sent_num2 = sent_num2;
    }

    public String getIncome_stats() {
        return income_stats;
    }

    public void setIncome_stats(String income_stats) {
        this.income_stats = income_stats;
    }

    public String getTeam_stats() {
        return team_stats;
    }

    public void setTeam_stats(String team_stats) {
        this.team_stats = team_stats;
    }

    public String getProduct_source() {
        return product_source;
    }

    public void setProduct_source(String product_source) {
        this.product_source = product_source;
    }

    public String getService_source() {
        return service_source;
    }

    public void setService_source(String service_source) {
        this.service_source = service_source;
    }

    public String getShipments_source() {
        return shipments_source;
    }

    public void setShipments_source(String shipments_source) {
        this.shipments_source = shipments_source;
    }

    public String getVip_h5_path() {
        return vip_h5_path;
    }

    public void setVip_h5_path(String vip_h5_path) {
        this.vip_h5_path = vip_h5_path;
    }

    public String getVip_pic_path() {
        return vip_pic_path;
    }

    public void setVip_pic_path(String vip_pic_path) {
        this.vip_pic_path = vip_pic_path;
    }

    public Entity_Share getShare() {
        return share;
    }

    public void setShare(Entity_Share share) {
        this.share = share;
    }

    public Entity_Share getShop_share() {
        return shop_share;
    }

    public void setShop_share(Entity_Share shop_share) {
        this.shop_share = shop_share;
    }

    public Entity_JoinShare getJoin_share() {
        return join_share;
    }

    public void setJoin_share(Entity_JoinShare join_share) {
        this.join_share = join_share;
    }

    /**
     * The sign-up step as a number; 0 when step is empty or not a number.
     */
    public int getStep() {
        // parseInt also throws NumberFormatException for null, so an unset step gives 0 too; "3"
        // gives 3 and "-1" gives -1, while " 3" with a space or "3000000000" beyond int range
        // gives 0.
        try {
            return Integer.parseInt(step);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns step unchanged, null included, for callers that need the text rather than the parsed
     * int.
     */
    public String getStepStr() {
        return step;
    }

    /**
     * The only setter for step; both getStep and getStepStr read what it stores, and a value such
     * as "2a" is kept as is but reads as 0 through getStep.
     */
    public void setStep(String step) {
        this.step = step;
    }

    /**
     * True only for exactly 1; 0, the default when never set, and any other number such as 2 give
     * false.
     */
    public boolean isFollow() {
        return follow_status == 1;
    }
}
