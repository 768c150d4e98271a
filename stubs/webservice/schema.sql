-- Stand-in web service: core tables (company, community, building, house, accounts, staff) and the tables of
-- the account, content and guestbook methods. Run first on a fresh in-memory H2 database.

CREATE TABLE company(comid INT PRIMARY KEY, name VARCHAR(100), address VARCHAR(200), lxtel VARCHAR(50),
	logo VARCHAR(200), frdb VARCHAR(50), zz VARCHAR(50), yyzz VARCHAR(50), jgdmz VARCHAR(50), lxr VARCHAR(50),
	istj CHAR(1));

CREATE TABLE community(xid BIGINT PRIMARY KEY, comid INT, name VARCHAR(100), iskt CHAR(1), iswsjf CHAR(1),
	tel VARCHAR(50), address VARCHAR(200));

-- name is the number only ("1"): the app appends "幢" wherever it shows a building
CREATE TABLE building(zid INT PRIMARY KEY, xid INT, name VARCHAR(50));

CREATE TABLE house(hid INT PRIMARY KEY, zid INT, xid INT, name VARCHAR(50), owner_name VARCHAR(50),
	owner_phone VARCHAR(20), build_area DECIMAL(10,2), charge_area DECIMAL(10,2));

-- password as the app sends it (plain text)
CREATE TABLE app_user(userid INT AUTO_INCREMENT PRIMARY KEY, mobile VARCHAR(20) UNIQUE, password VARCHAR(50),
	username VARCHAR(50), truename VARCHAR(50), email VARCHAR(100), hometel VARCHAR(50), sex CHAR(1),
	androidflag CHAR(1), registrationid VARCHAR(100), imei VARCHAR(100));

-- status '1' = verified owner (owner_phone of the house is the user's phone)
CREATE TABLE user_house(userid INT, hid INT, status CHAR(1), PRIMARY KEY(userid, hid));

CREATE TABLE staff(id INT PRIMARY KEY, comid INT, username VARCHAR(50) UNIQUE, password VARCHAR(50),
	truename VARCHAR(50), deptid INT, groupid INT, groupname VARCHAR(50), glxm VARCHAR(200), glxmmc VARCHAR(400),
	lxtel VARCHAR(50), address VARCHAR(200), androidflag CHAR(1), registrationid VARCHAR(100), imei VARCHAR(100));

-- last verification code "sent" to a phone (YzUser_SendMessage)
CREATE TABLE sms_code(mobile VARCHAR(20) PRIMARY KEY, code VARCHAR(6), created TIMESTAMP);

CREATE TABLE news_class(classid VARCHAR(30) PRIMARY KEY, classname VARCHAR(50));

-- xid NULL = news for every community
CREATE TABLE news(id INT PRIMARY KEY, classid VARCHAR(30), xid INT, title VARCHAR(200), content VARCHAR(20000),
	createtime TIMESTAMP, createuser VARCHAR(50));

CREATE TABLE notice(id INT PRIMARY KEY, xid INT, title VARCHAR(200), content VARCHAR(20000), updatetime TIMESTAMP);

-- classid '1' community introduction, '2' service standard; xid NULL = the company's general text
CREATE TABLE other_content(classid VARCHAR(10), xid INT, content VARCHAR(20000));

CREATE TABLE community_tel(id INT PRIMARY KEY, xid INT, tname VARCHAR(50), tel VARCHAR(50));

CREATE TABLE adv(id INT PRIMARY KEY, imgpath VARCHAR(200));

CREATE TABLE tg_product(id INT PRIMARY KEY, xid INT, class VARCHAR(20), title VARCHAR(200), price DECIMAL(10,2),
	tgpic VARCHAR(200), updatetime TIMESTAMP);

CREATE TABLE guestbook(id INT AUTO_INCREMENT PRIMARY KEY, xid INT, userid INT, title VARCHAR(200),
	content VARCHAR(4000), updatetime TIMESTAMP);

-- tsrid 0 = owner reply (userid), otherwise the staff id of an enterprise reply
CREATE TABLE guestbook_reply(id INT AUTO_INCREMENT PRIMARY KEY, pid INT, content VARCHAR(4000), userid INT,
	tsrid INT, replytime TIMESTAMP);
