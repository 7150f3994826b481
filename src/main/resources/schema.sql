-- The portal's database: blog, sites, languages, documents and payment gateway settings.
-- Dates are kept as text "yyyy-MM-dd HH:mm:ss", as the code writes and compares them.

create table site (
	site_id int auto_increment primary key,
	site_code varchar(50),
	site_name varchar(200),
	country_id int
);

create table portal_country (
	country_id int primary key,
	country_name varchar(100),
	country_code_alpha2 varchar(2),
	country_code_alpha3 varchar(3)
);

create table portal_language (
	language_id int primary key,
	language_name varchar(100),
	language_code varchar(10)
);

create table portal_country_language (
	country_id int,
	language_id int,
	primary key (country_id, language_id)
);

create table portal_site_language (
	site_language_id int auto_increment primary key,
	site_id int,
	language_id int,
	language_type varchar(20),
	local_translation varchar(200)
);

create table blog (
	blog_id int auto_increment primary key,
	title varchar,
	content varchar,
	title_local varchar,
	content_local varchar,
	title_alternate varchar,
	content_alternate varchar,
	created_date varchar(19),
	modified_date varchar(19),
	modified_by varchar(100),
	published_date varchar(19),
	expiration_date varchar(19),
	approver varchar(100),
	approve_date varchar(19),
	featured boolean default false,
	comments_allowed boolean default false,
	deleted boolean default false,
	tags varchar(1000),
	blog_category_id int,
	meta_desc varchar(1000),
	author varchar(100),
	language_code varchar(10)
);

create table blog_category (
	blog_category_id int auto_increment primary key,
	blog_category_name varchar(200)
);

create table blog_category_map (
	blog_id int,
	blog_category_id int,
	primary key (blog_id, blog_category_id)
);

create table blog_site (
	blog_id int,
	site_id int,
	primary key (blog_id, site_id)
);

create table blog_comment (
	blog_comment_id int auto_increment primary key,
	blog_id int,
	user_id varchar(100),
	author varchar(100),
	email varchar(200),
	comment varchar,
	posted_date varchar(19),
	approved boolean default false,
	likes_count int default 0,
	delete_comment_reason varchar(1000),
	helpdesk_delete boolean default false,
	area varchar(100),
	reference_id varchar(100)
);

create table blog_comment_like (
	blog_comment_like_id int auto_increment primary key,
	blog_comment_id int,
	user_id varchar(100),
	user_ip varchar(50)
);

create table blog_report_abuse (
	blog_report_abuse_id int auto_increment primary key,
	blog_comment_id int,
	user_id varchar(100),
	reporter_name varchar(100),
	reporter_location varchar(200),
	email varchar(200),
	report varchar(2000),
	reported_date varchar(19),
	verified boolean default false
);

create table blog_setting (
	blog_setting_id int auto_increment primary key,
	name varchar(100),
	content varchar(4000),
	deleted boolean default false,
	modified_by varchar(100),
	modified_date varchar(19)
);

create table blog_setting_columns (
	column_d_b varchar(50) primary key,
	column_display varchar(100)
);

create table blog_bad_words (
	word varchar(100) primary key
);

create table portal_documents (
	document_id int auto_increment primary key,
	title varchar(200),
	language varchar(100),
	type varchar(50),
	language_code varchar(10)
);

create table portal_site_documents (
	portal_site_document_id int auto_increment primary key,
	document_id int,
	site_id int,
	last_upload_date varchar(19),
	editor varchar(100)
);

create table portal_payment_gateway (
	payment_gateway_id int auto_increment primary key,
	name varchar(100),
	description varchar(500),
	navpoint varchar(100),
	setting_type varchar(10)
);

create table portal_payment_gateway_details (
	payment_gateway_details_id int auto_increment primary key,
	payment_gateway_id int,
	label varchar(200)
);

create table portal_site_payment_gateway (
	site_payment_gateway_id int auto_increment primary key,
	site_id int,
	payment_gateway_id int,
	active int default 1
);

create table portal_site_payment_gateway_details (
	gateway_details_id int auto_increment primary key,
	site_payment_gateway_id int,
	payment_gateway_details_id int,
	value varchar(1000)
);

create table audit_trail (
	audit_trail_id int auto_increment primary key,
	action varchar(200),
	user_name varchar(100),
	audit_date varchar(19)
);

-- The rows a start needs: one site, its languages, the gateway list and the PEPi endpoints.
insert into portal_country values (1, 'Australia', 'AU', 'AUS'), (2, 'Korea', 'KR', 'KOR');
insert into portal_language values (1, 'English', 'en_EN'), (2, 'Korean', 'ko_KR'), (3, 'Chinese', 'zh_CN');
insert into portal_country_language values (1, 1), (2, 1), (2, 2), (2, 3);
insert into site (site_id, site_code, site_name, country_id) values (1, 'MAIN', 'SkyPEPi Portal', 2);
alter table site alter column site_id restart with 2;
insert into portal_site_language (site_id, language_id, language_type, local_translation) values
	(1, 1, 'english', 'English'), (1, 2, 'local', 'Korean'), (1, 3, 'alternate', 'Chinese');

insert into portal_payment_gateway (payment_gateway_id, name, description, navpoint, setting_type) values
	(1, 'Gopi', 'Gopi payment gateway', 'gopiPayment', 'PG'),
	(2, 'AsiaPay', 'AsiaPay payment gateway', 'asiaPayPayment', 'PG'),
	(3, 'KCP', 'KCP payment gateway', 'kcpPayment', 'PG'),
	(4, 'PEPi', 'PEPi service endpoints', '', 'ES');
alter table portal_payment_gateway alter column payment_gateway_id restart with 5;
insert into portal_payment_gateway_details (payment_gateway_details_id, payment_gateway_id, label) values
	(1, 3, 'KCP PA URL'), (2, 3, 'KCP JS URL'), (3, 3, 'KCP site code'), (4, 3, 'KCP site name'), (15, 3, 'KCP site URL'),
	(5, 1, 'Gopi URL'), (6, 1, 'Gopi CSS URL'), (7, 1, 'Gopi account number'), (8, 1, 'Gopi country ISO code'),
	(13, 1, 'Gopi currency code'), (14, 1, 'Gopi callback URL'),
	(9, 2, 'AsiaPay gateway URL'), (10, 2, 'AsiaPay merchant ID'), (11, 2, 'AsiaPay currency code'),
	(16, 4, 'PEPi service endpoint'), (17, 4, 'Lookup list service endpoint'), (18, 4, 'Forum service endpoint'),
	(19, 4, 'Report user'), (20, 4, 'Report password'), (21, 4, 'Report domain'), (22, 4, 'Receipt URL'), (23, 4, 'Certificate URL');
alter table portal_payment_gateway_details alter column payment_gateway_details_id restart with 24;
-- the site's payment gateways first: the first is the one a payment goes to (ConcludeAndConfirmRequestHandler)
insert into portal_site_payment_gateway (site_payment_gateway_id, site_id, payment_gateway_id, active) values (1, 1, 1, 1),
	(2, 1, 2, 1), (3, 1, 3, 1), (4, 1, 4, 1);
alter table portal_site_payment_gateway alter column site_payment_gateway_id restart with 5;
insert into portal_site_payment_gateway_details (site_payment_gateway_id, payment_gateway_details_id, value) values
	(4, 16, 'http://localhost:8080/WSPEPiService.asmx'),
	(4, 17, 'http://localhost:8080/WSLookUpLists.asmx'),
	(4, 18, 'http://localhost:8080/SkyForum.asmx'),
	-- the report server: the report server stand-in in the webapp (user and password encrypted)
	(4, 19, '5gVKsnv7yc4-82uRHmXTlQ=='), (4, 20, '3CcRU_pCHhphHD1HuUGtsg=='), (4, 21, 'localhost:8080'),
	(4, 22, 'http://localhost:8080/reportServer/receipt?rs:Command=Render'),
	(4, 23, 'http://localhost:8080/reportServer/certificate?rs:Command=Render'),
	-- the payment gateways: the payment gateway stand-in in the webapp
	(1, 5, 'http://localhost:8080/paymentGateway/gopi/Request'), (1, 6, 'http://localhost:8080/paymentGateway/gopi/hosted.css'),
	(1, 7, 'SPP'), (1, 8, 'AU'), (1, 13, 'AUD'), (1, 14, 'http://localhost:8080/ttsvr/paymentResponse'),
	(2, 9, 'http://localhost:8080/paymentGateway/asiapay/directPay'), (2, 10, '1000'), (2, 11, '036'),
	(3, 1, 'http://localhost:8080/paymentGateway/kcp/pa'), (3, 2, 'http://localhost:8080/paymentGateway/kcp/payplus.js'),
	(3, 3, 'T0000'), (3, 4, 'SkyPEPi Portal'), (3, 15, 'http://localhost:8080/');

insert into blog_category (blog_category_name) values ('General');
insert into blog_setting (blog_setting_id, name, content) values
	(3, 'Default area', 'Australia'),
	(9, 'Blog list display columns', 'title, author, publishedDate, blogCategoryName'),
	(11, 'Helpdesk user', 'helpdesk'),
	(13, 'Comment reported message', 'Thank you, the comment has been reported.'),
	(14, 'Censored word replacement', '****'),
	(16, 'Date format', 'dd/MM/yyyy'),
	(17, 'Approve comments automatically', 'false'),
	(18, 'Required fields message', 'Fields marked * are required.');
alter table blog_setting alter column blog_setting_id restart with 19;
insert into blog_setting_columns values ('title', 'Title'), ('author', 'Author'), ('publishedDate', 'Published Date'),
	('expirationDate', 'Expiration Date'), ('blogCategoryName', 'Category');
insert into portal_documents (document_id, title, language, type, language_code) values
	(1, 'Code of Conduct', 'English', 'CodeOfConduct', 'en_EN');
alter table portal_documents alter column document_id restart with 2;
