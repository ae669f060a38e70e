/*
 * JAXB member record: memberId and memberAttribute are declared required, and accNum and
 * memberState are optional. The attributes sit in a list that is created on first access and
 * edited in place, because there is no setter.
 */
package com.mellerex.wepi.xml.dataType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MemberInfoType", propOrder = {
    "memberId",
    "accNum",
    "memberState",
    "memberAttribute"
})
public class MemberInfoType {

    @XmlElement(required = true)
    protected String memberId;
    protected String accNum;
    protected String memberState;
    // Each list item is written as a repeated memberAttribute element, in list order.
    @XmlElement(required = true)
    protected List<MemberAttributeInfoType> memberAttribute;

    public MemberInfoType() {
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String value) {
        this.memberId = value;
    }

    public String getAccNum() {
        return accNum;
    }

    public void setAccNum(String value) {
        this.accNum = value;
    }

    public String getMemberState() {
        return memberState;
    }

    public void setMemberState(String value) {
        this.memberState = value;
    }

    public List<MemberAttributeInfoType> getMemberAttribute() {
        // Lazy creation means this getter always returns a list, even after unmarshalling XML with
        // no memberAttribute element; callers add items to the returned list.
        if (memberAttribute == null) {
            memberAttribute = new ArrayList<MemberAttributeInfoType>();
        }
        return this.memberAttribute;
    }

}
