package norbelio.wbd.util;

import com.dinaa.DinaaException;
import com.dinaa.misc.AltLang;
import com.dinaa.xpc.XpcSecurity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import org.apache.log4j.Logger;

import norbelio.messaging.EmailTemplate;
import norbelio.messaging.MailMessage;
import norbelio.wbd.WbdCache;

/**
 *The util class helps to get the Email template replace the message parameter and send email to the recipient.
 */
public class EmailUtil
{

	private Logger logger=Logger.getLogger(EmailUtil.class);
	private static XpcSecurity xpcSecurity;
	private XpcSecurity instanceSecurity;
	
	public EmailUtil(XpcSecurity xpc){
		this.instanceSecurity = xpc;
		setXpcSecurity(xpc);
	}
	
	/**
	 *Sends the email to the recipient with provided parameter.
	 *Get the email template Id reads the template from the db and replaces the message body parameter or keys with values. 
	 */
	public void sendEmailToRecipient(String to, String[] cc, String emailTemplate, String[] bparams)throws DinaaException, IOException{
		MailMessage mm = new MailMessage();

		AltLang lang = instanceSecurity.getLang();
		
		EmailTemplate templt = new EmailTemplate(emailTemplate, lang);
		templt.setMessageParameters(bparams);

		String ccRecipients = "";
		for (int x=0; x< cc.length; x++){
			if(!ccRecipients.equals("")){
				ccRecipients=ccRecipients + ",";
			}
			ccRecipients=ccRecipients+cc[x];
		}
		String body = templt.getMessageBody();
		for (int x=0; x< bparams.length; x++){
			body= body.replaceAll("[{]"+x+"[}]", Matcher.quoteReplacement(bparams[x]));
		}
		mm.send(to,ccRecipients,templt.getSubject(),body);
		
		String message = "EMAIL SENT\n" +
						"\tSubject: " + templt.getSubject() + "\n" +
						"\tTo: " + to + "\n" +
						"\tCc: " + ccRecipients + "\n" +
						"\t" + templt.getMessageBody() + "\n";
		logger.info("Sending Emails to : '" + to + "'");
		logger.info(message);
	}

	/**
	 *Sends the email to the recipient with provided parameter and attachments.
	 *Get the email template Id reads the template from the db and replaces the message body parameter or keys with values. 
	 * @throws IOException 
	 * @throws DinaaException 
	 */
	public void sendEmailToRecipient(String to, String[] cc, String emailTemplate, String[] bparams, Vector attachments)throws DinaaException, IOException{
		MailMessage mm = new MailMessage();

		AltLang lang = instanceSecurity.getLang();
		
		EmailTemplate templt = new EmailTemplate(emailTemplate, lang);
		templt.setMessageParameters(bparams);

		String ccRecipients = "";
		for (int x=0; x< cc.length; x++){
			if(!ccRecipients.equals("")){
				ccRecipients=ccRecipients + ",";
			}
			ccRecipients=ccRecipients+cc[x];
		}

		String body = templt.getMessageBody();
		for (int x=0; x< bparams.length; x++){
			body= body.replaceAll("[{]"+x+"[}]", Matcher.quoteReplacement(bparams[x]));
		}

		mm.send("",to,ccRecipients,"",templt.getSubject(),body,attachments);
		
		String message = "EMAIL SENT\n" +
						"\tSubject: " + templt.getSubject() + "\n" +
						"\tTo: " + to + "\n" +
						"\tCc: " + ccRecipients + "\n" +
						"\t" + templt.getMessageBody() + "\n";
		logger.info("Sending Emails to : '" + to + "'");
		logger.info(message);
	}

	/**
	 *Sends the given message body to the recipient with attachments.
	 *Adds the configured bcc address when bcc confirmation is enabled.
	 */
	public void sendEmail(String to, String from, String emailTemplate, String subject,Vector attachments) throws DinaaException, IOException{
		MailMessage mm = new MailMessage();

		String body = emailTemplate;
		
		String bccEmailConfirm = WbdCache.getProperty("PIQ_EMAIL_BCC_CONFIRMATION");
		if(bccEmailConfirm!=null && bccEmailConfirm.equals("true"))
		{
			mm.send(from, to, "", WbdCache.getProperty("PIQ_EMAIL_BCC"), subject,emailTemplate, attachments);
		}else
		{
			mm.send(from, to, "", "", subject,emailTemplate, attachments);
		}
		
		String message = "EMAIL SENT\n" +
		"\tSubject: " + subject + "\n" +
		"\tTo: " + to + "\n" +
		"\t" + body + "\n";
		logger.info("Sending Emails to : '" + to + "'");
		logger.info(message);

	}
	
	/**
	 *Sends the given message body to the recipient with a bcc address and attachments.
	 */
	public void sendEmail(String to, String from, String bcc,String emailTemplate, String subject,Vector attachments) throws DinaaException, IOException{
		MailMessage mm = new MailMessage();

		String body = emailTemplate;
		
		mm.send(from, to, "", bcc, subject,emailTemplate, attachments);
		
		String message = "EMAIL SENT\n" +
		"\tSubject: " + subject + "\n" +
		"\tTo: " + to + "\n" +
		"\t" + body + "\n";
		logger.info("Sending Emails to : '" + to + "'");
		logger.info(message);

	}
	
	/**
	 *Sends the given message body to the comma separated recipients and bcc addresses.
	 *Addresses that cannot be parsed are skipped.
	 */
	public void sendEmailBasic(String to, String from, String bcc, String emailTemplate, String subject){
		Logger logger = Logger.getLogger(EmailUtil.class);
		MailMessage mm = new MailMessage();
		
		String[] toRecipients = to.split(",");
		String[] bccRecipients = bcc.split(",");

		List<InternetAddress> toAddresses = new ArrayList<InternetAddress>();
		List<InternetAddress> BccAddresses = new ArrayList<InternetAddress>();
		
		for(String recipient : toRecipients) {
			try{
				toAddresses.add(new InternetAddress(recipient));
			}catch(AddressException ex){
				logger.debug(ex.getMessage());
			}
		}
		
		for(String recipient : bccRecipients) {
			try{
				BccAddresses.add(new InternetAddress(recipient));
			}catch(AddressException ex){
				logger.debug(ex.getMessage());
			}
		}

		String body = emailTemplate;
		InternetAddress[] addresses = {};
		InternetAddress[] bccAddress = {};
		
		//Convert the addresses to InternetAddress arrays by using toArray and pass them below
		mm.send(toAddresses.toArray(addresses), BccAddresses.toArray(bccAddress), null, from, subject,emailTemplate);

		String message = "EMAIL SENT\n" +
		"\tSubject: " + subject + "\n" +
		"\tTo: " + to + "\n" +
		"\t" + body + "\n";
		logger.info("Sending Emails to : '" + to + "'");
		logger.info(message);
	}
	
	/**
	 *Sends the given message body to the comma separated recipients.
	 *Addresses that cannot be parsed are skipped.
	 */
	public void sendEmailBasic(String to, String from, String emailTemplate, String subject){
		Logger logger = Logger.getLogger(EmailUtil.class);
		MailMessage mm = new MailMessage();
		
		String[] toRecipients = to.split(",");

		List<InternetAddress> toAddresses = new ArrayList<InternetAddress>();
		
		for(String recipient : toRecipients) {
			try{
				toAddresses.add(new InternetAddress(recipient));
			}catch(AddressException ex){
				logger.debug(ex.getMessage());
			}
		}

		String body = emailTemplate;
		InternetAddress[] addresses = {};
		
		//Convert the addresses to an InternetAddress array by using toArray and pass it below
		mm.send(toAddresses.toArray(addresses), null, null, from, subject,emailTemplate);

		String message = "EMAIL SENT\n" +
		"\tSubject: " + subject + "\n" +
		"\tTo: " + to + "\n" +
		"\t" + body + "\n";
		logger.info("Sending Emails to : '" + to + "'");
		logger.info(message);
	}

	public static void setXpcSecurity(XpcSecurity xpcSecurity) {
		EmailUtil.xpcSecurity = xpcSecurity;
	}

	public static XpcSecurity getXpcSecurity() {
		return xpcSecurity;
	}

}//close for EmailUtil class
