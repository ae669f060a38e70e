/**
 * Places every element of this package in the shared service namespace.
 */
@XmlSchema(namespace = "http://service.gdbnet.cn/ap/v4")
package com.mellerex.wepi.si.xml.dataType;

import javax.xml.bind.annotation.XmlSchema;
