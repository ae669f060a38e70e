/*
 * JAXB registry for the main data-type package: a context built from this package reads it to
 * learn the classes and the named top-level elements. It offers no-argument factories for twenty
 * data types. For ten elements in the shared namespace, it also has methods that wrap a value in a
 * JAXBElement carrying that element's name. Converter relies on the response declaration to turn a
 * response root into ResponseType, while the si package's registry maps the same name to
 * ReturnType.
 */
package com.mellerex.wepi.xml.dataType;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Each QName is built once and pairs the shared namespace with one element's local name, which
     * must match the name in the corresponding XmlElementDecl.
     */
    private final static QName _Response_QNAME = new QName("http://service.gdbnet.cn/ap/v4", "response");
    private final static QName _UserAuth_QNAME = new QName("http://service.gdbnet.cn/ap/v4", "userAuth");
    private final static QName _ReplyOper_QNAME = new QName("http://service.gdbnet.cn/ap/v4", "replyOper");
    private final static QName _UseAuth_QNAME = new QName("http://service.gdbnet.cn/ap/v4", "useAuth");
    private final static QName _ConfirmReq_QNAME = new QName("http://service.gdbnet.cn/ap/v4", "confirmReq");
    private final static QName _UseFinish_QNAME = new QName("http://service.gdbnet.cn/ap/v4", "useFinish");
    private final static QName _QueryCustomer_QNAME = new QName("http://service.gdbnet.cn/ap/v4", "queryCustomer");
    private final static QName _QueryOper_QNAME = new QName("http://service.gdbnet.cn/ap/v4", "queryOper");
    private final static QName _LogAuth_QNAME = new QName("http://service.gdbnet.cn/ap/v4", "logAuth");
    private final static QName _QueryUsingSession_QNAME = new QName("http://service.gdbnet.cn/ap/v4", "queryUsingSession");

    /**
     * JAXB needs a public no-argument constructor to create the registry before calling its
     * methods.
     */
    public ObjectFactory() {
    }

    /**
     * Each create*Type method returns a new empty instance whose fields are null.
     */
    public UseAuthType createUseAuthType() {
        return new UseAuthType();
    }

    public QueryUsingSessionType createQueryUsingSessionType() {
        return new QueryUsingSessionType();
    }

    public InfoPublicInfoType createInfoPublicInfoType() {
        return new InfoPublicInfoType();
    }

    public BnetAccountInfoType createBnetAccountInfoType() {
        return new BnetAccountInfoType();
    }

    public ProductInfoType createProductInfoType() {
        return new ProductInfoType();
    }

    /**
     * A MemberInfoType made here has no attribute list yet; its getter creates one on the first
     * call.
     */
    public MemberInfoType createMemberInfoType() {
        return new MemberInfoType();
    }

    public BnetAccountExInfoType createBnetAccountExInfoType() {
        return new BnetAccountExInfoType();
    }

    public QueryOperType createQueryOperType() {
        return new QueryOperType();
    }

    public OperPublicInfoType createOperPublicInfoType() {
        return new OperPublicInfoType();
    }

    public BizPublicInfoType createBizPublicInfoType() {
        return new BizPublicInfoType();
    }

    public ConfirmReqType createConfirmReqType() {
        return new ConfirmReqType();
    }

    /**
     * The result is a bare ResponseType; createResponse below wraps it with the response element
     * name.
     */
    public ResponseType createResponseType() {
        return new ResponseType();
    }

    public ReplyOperType createReplyOperType() {
        return new ReplyOperType();
    }

    public UserAccountInfoType createUserAccountInfoType() {
        return new UserAccountInfoType();
    }

    public UserAuthType createUserAuthType() {
        return new UserAuthType();
    }

    public MemberAttributeInfoType createMemberAttributeInfoType() {
        return new MemberAttributeInfoType();
    }

    public LogAuthType createLogAuthType() {
        return new LogAuthType();
    }

    public UseFinishType createUseFinishType() {
        return new UseFinishType();
    }

    public QueryCustomerType createQueryCustomerType() {
        return new QueryCustomerType();
    }

    public ProductAttributeType createProductAttributeType() {
        return new ProductAttributeType();
    }

    /**
     * The declared name and namespace match _Response_QNAME, so unmarshalling a response root
     * through this registry yields a JAXBElement of ResponseType, which Converter.getResponse
     * unwraps.
     */
    @XmlElementDecl(namespace = "http://service.gdbnet.cn/ap/v4", name = "response")
    public JAXBElement<ResponseType> createResponse(ResponseType value) {
        // The null scope argument marks a global element rather than one local to another type.
        return new JAXBElement<ResponseType>(_Response_QNAME, ResponseType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.gdbnet.cn/ap/v4", name = "userAuth")
    public JAXBElement<UserAuthType> createUserAuth(UserAuthType value) {
        return new JAXBElement<UserAuthType>(_UserAuth_QNAME, UserAuthType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.gdbnet.cn/ap/v4", name = "replyOper")
    public JAXBElement<ReplyOperType> createReplyOper(ReplyOperType value) {
        return new JAXBElement<ReplyOperType>(_ReplyOper_QNAME, ReplyOperType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.gdbnet.cn/ap/v4", name = "useAuth")
    public JAXBElement<UseAuthType> createUseAuth(UseAuthType value) {
        return new JAXBElement<UseAuthType>(_UseAuth_QNAME, UseAuthType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.gdbnet.cn/ap/v4", name = "confirmReq")
    public JAXBElement<ConfirmReqType> createConfirmReq(ConfirmReqType value) {
        return new JAXBElement<ConfirmReqType>(_ConfirmReq_QNAME, ConfirmReqType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.gdbnet.cn/ap/v4", name = "useFinish")
    public JAXBElement<UseFinishType> createUseFinish(UseFinishType value) {
        return new JAXBElement<UseFinishType>(_UseFinish_QNAME, UseFinishType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.gdbnet.cn/ap/v4", name = "queryCustomer")
    public JAXBElement<QueryCustomerType> createQueryCustomer(QueryCustomerType value) {
        return new JAXBElement<QueryCustomerType>(_QueryCustomer_QNAME, QueryCustomerType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.gdbnet.cn/ap/v4", name = "queryOper")
    public JAXBElement<QueryOperType> createQueryOper(QueryOperType value) {
        return new JAXBElement<QueryOperType>(_QueryOper_QNAME, QueryOperType.class, null, value);
    }

    /**
     * logAuth carries a LogAuthType, so its six required fields, password included, are written
     * under this element name.
     */
    @XmlElementDecl(namespace = "http://service.gdbnet.cn/ap/v4", name = "logAuth")
    public JAXBElement<LogAuthType> createLogAuth(LogAuthType value) {
        return new JAXBElement<LogAuthType>(_LogAuth_QNAME, LogAuthType.class, null, value);
    }

    /**
     * This is the last of the ten element declarations; each pairs one element name with one value
     * class and a null scope.
     */
    @XmlElementDecl(namespace = "http://service.gdbnet.cn/ap/v4", name = "queryUsingSession")
    public JAXBElement<QueryUsingSessionType> createQueryUsingSession(QueryUsingSessionType value) {
        return new JAXBElement<QueryUsingSessionType>(_QueryUsingSession_QNAME, QueryUsingSessionType.class, null, value);
    }

}
