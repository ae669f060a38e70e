/*
 * Adds no fields of its own, so it maps exactly the fields of InfoPublicInfoType under the type
 * name ReturnType.
 */
package com.mellerex.wepi.xml.dataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * SI的应答：result、resultMessage、hashcode，与InfoPublicInfoType相同
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReturnType")
public class ReturnType extends InfoPublicInfoType {

    public ReturnType() {
    }

}
