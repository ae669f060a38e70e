/*
 * JAXB type UseAuthType with no fields; it marshals to an empty element.
 */
package com.mellerex.wepi.xml.dataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UseAuthType")
public class UseAuthType {

    public UseAuthType() {
    }

}
