/*
 * Handles a forgot-password request. It sends the form's email address to the
 * emailLoginCredentials service and writes a plain-text "status~detail" result. A non-empty //data
 * in the reply means failure, with //Message as the detail; an empty one means success, with the
 * address as the detail.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.data.XData;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcLogin;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import norbelio.misc.TtConfig;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;

/**
 * Send a password to the email address, if we have one in the system
 */
public class ForgotPasswordRequestHandler extends PortalBaseRequestHandler {

    @Override
    public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException, IOException {
        super.handler(uh, widgetId, method);
        HttpServletRequest request = uh.getRequest();
        HttpServletResponse response = uh.getResponse();

        WebUtil.getParam(request, "navpointId", "");
        String emailAddress = WebUtil.getParam(request, "emailAddress-forgotPassword", "");
        String successMessage = "";
        // data stays empty if the service call throws, so the client then receives an empty body.
        String data = "";

        try {
            XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
            Xpc xpc = new ServiceXpc(request);
            xpc.start("pepi.ws.emailLoginCredentials", "EmailLoginCredentialsEmailAddress");
            // The address is passed through XData.htmlString before it is sent as an attribute.
            xpc.attrib("emailAddress", XData.htmlString(emailAddress));
            XData output = xpc.run();

            data = output.getText("//data");
            // For example, an empty //data gives "success~" followed by the entered address, and a
            // non-empty one gives "failed~" followed by the service message.
            if (!"".equals(data.trim())) {
                successMessage = output.getText("//Message");
                data = "failed~" + successMessage;
            } else {
                data = "success~" + emailAddress;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The entered address is stored in the session whatever the outcome of the call.
        uh.getRequest().getSession().setAttribute("emailAddress", emailAddress);
        response.setContentType("text/plain");
        response.getWriter().print(data);
        response.getWriter().flush();
        response.getWriter().close();
        return true;
    }
}
