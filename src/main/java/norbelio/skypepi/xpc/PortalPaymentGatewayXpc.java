/*
 * Declares the select mapping for payment gateways as entity skypepi.portalPaymentGateway. A
 * parent level is read from portal_payment_gateway and a child level of detail rows from
 * portal_payment_gateway_details, linked by gateway id. getContext supplies the database context
 * derived from the caller's security details through MiscInternal.
 */
package norbelio.skypepi.xpc;

import com.dinaa.data.XData;
import com.dinaa.sql.DatabaseContext;
import com.dinaa.sql.SelectPluggin;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcSecurity;

import norbelio.misc.MiscInternal;

public class PortalPaymentGatewayXpc extends SelectPluggin {
    
    public DatabaseContext getContext(XpcSecurity securityDetails) throws XpcException {
        return MiscInternal.getContextFromSecurity(securityDetails);
    }
    
    public void initialize(XpcSecurity securityDetails, XData inputData) throws XpcException {
        
        mapEntity("skypepi.portalPaymentGateway");
        addLevel("portalPaymentGateway");
        
            mapTable("portal_payment_gateway", "portalPaymentGateway", null);
            mapColumn("payment_gateway_id", "paymentGatewayId", "paymentGatewayId", true, false);
            mapColumn("name", "name", "name", false, false);
            mapColumn("description", "description", "description", false, false);
            mapColumn("navpoint", "navpoint", "navpoint", false, false);
            mapColumn("setting_type", "settingType", "settingType", false, false);
            
        addLevel("portalPaymentGatewayDetails");
            mapTable("portal_payment_gateway_details", "portalPaymentGatewayDetails", null);
            mapColumn("payment_gateway_details_id", "paymentGatewayDetailsId", "paymentGatewayDetailsId", true, false);
            // The child's copy of the gateway id is named paymentGatewayId2, and the join below
            // pairs it with the parent's paymentGatewayId to attach each detail row to its
            // gateway.
            mapColumn("payment_gateway_id", "paymentGatewayId2", "paymentGatewayId2", false, false);
            mapColumn("label", "label", "label", false, false);

            addJoin("portalPaymentGateway", "paymentGatewayId", "portalPaymentGatewayDetails", "paymentGatewayId2");
            
    }
}
