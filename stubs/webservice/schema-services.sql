-- Stand-in web service: tables of the complaint, repair, fee/payment and company methods
-- (ComplaintMethods, FeeMethods, CompanyMethods). Runs after schema.sql; reads the core tables house, building,
-- community and company from there.

CREATE TABLE ts_type(id INT PRIMARY KEY, title VARCHAR(50));

-- status 0 受理中, 1 办理中, 2 反馈中, 3 已办结; hid = the complainant's house (tsrid); lsid = handling staff id;
-- a complaint is due 72 hours after it was made (DJS)
CREATE TABLE complaint(id INT AUTO_INCREMENT PRIMARY KEY, xid INT, hid INT, typeid INT, title VARCHAR(200),
	content VARCHAR(4000), tsr VARCHAR(50), lxfs VARCHAR(50), lxdz VARCHAR(200), ly VARCHAR(10), status CHAR(1),
	lsid INT, times TIMESTAMP);

-- a company reply: status '1' answered, '0' still being handled; fksj/fkmyd/fkcontent = the owner's rating
-- (fkmyd 0 很满意, 1 基本满意, 2 不满意)
CREATE TABLE ts_reply(id INT AUTO_INCREMENT PRIMARY KEY, tsid INT, content VARCHAR(4000), status CHAR(1),
	hfsj TIMESTAMP, fksj TIMESTAMP, fkmyd CHAR(1), fkcontent VARCHAR(50));

CREATE TABLE repair_type(id INT PRIMARY KEY, title VARCHAR(50));

-- lyid 1 企业登记, 2 网站报修, 3 手机报修; status 0 已登记, 1 处理中, 2 已办结
CREATE TABLE repair(id INT AUTO_INCREMENT PRIMARY KEY, xid INT, zid INT, hid INT, typeid INT, title VARCHAR(200),
	content VARCHAR(4000), bxr VARCHAR(50), lxfs VARCHAR(50), lxdz VARCHAR(200), lyid CHAR(1), status CHAR(1),
	bxsj TIMESTAMP, docontent VARCHAR(4000), fkcontent VARCHAR(4000));

-- online fee collection of a community: the current billing period (yyyy-MM) and the bank (CCB) account
CREATE TABLE wysf_setting(xid INT PRIMARY KEY, kstime VARCHAR(7), jstime VARCHAR(7), sfinfo VARCHAR(200),
	ccbposid VARCHAR(20), ccbpubkey VARCHAR(400));

-- fee standards of a community: price per month, per m2 of charge area when mjxg = '1'
CREATE TABLE fee_item(id INT PRIMARY KEY, xid INT, bzid INT, flid INT, bname VARCHAR(50), fname VARCHAR(50),
	price DECIMAL(10,2), mjxg CHAR(1), kzxg CHAR(1), sfxg CHAR(1));

-- a charge record (sfid) for a house and period (stime/etime yyyy-MM).
-- status 0 paid, 1 vacancy discount requested, 2 discount approved, 3 discount refused, 4 void, 5 online order;
-- sfqr '1' payment awaited/confirming, '2' payment failed; client '1' counter, '2' app;
-- sysj '1' = a paper receipt was requested (sdfs = how it is handed over); kzstime/kzetime = vacancy dates
CREATE SEQUENCE fee_record_seq START WITH 1001;
CREATE TABLE fee_record(id INT PRIMARY KEY, hid INT, xid BIGINT, zid INT, ysje DECIMAL(10,2), ssje DECIMAL(10,2),
	zk DECIMAL(4,2), zkje DECIMAL(10,2), stime VARCHAR(7), etime VARCHAR(7), months INT, status CHAR(1),
	sfqr VARCHAR(1), jftime TIMESTAMP, sfqrtime TIMESTAMP, sfqrje DECIMAL(10,2), lsh VARCHAR(30), client CHAR(1),
	czuid VARCHAR(20), qrczid VARCHAR(20), intro VARCHAR(200), skr VARCHAR(50), sysj CHAR(1), sdfs CHAR(1),
	kzstime DATE, kzetime DATE, kzstatus CHAR(1));

-- line items of a charge record
CREATE TABLE fee_record_item(id INT AUTO_INCREMENT PRIMARY KEY, sfid INT, itemid INT, price DECIMAL(10,2),
	ysje DECIMAL(10,2), ssje DECIMAL(10,2), ysjsfs VARCHAR(100), ssjsfs VARCHAR(100), kzmonth INT, sfmonth INT,
	zk DECIMAL(4,2), zkje DECIMAL(10,2), jfzt CHAR(1));

-- gift campaigns for online payments made between stime and etime; an option is a gift (goodsid) for paid
-- amounts sprice <= ssje < eprice
CREATE TABLE gift_campaign(giftid INT PRIMARY KEY, xid INT, title VARCHAR(100), stime DATE, etime DATE);
CREATE TABLE gift_option(relationid INT PRIMARY KEY, giftid INT, ruleid INT, goodsid INT, sprice DECIMAL(10,2),
	eprice DECIMAL(10,2), title VARCHAR(100), intro VARCHAR(200), img VARCHAR(200));
CREATE TABLE gift_claim(id INT AUTO_INCREMENT PRIMARY KEY, sfid INT UNIQUE, giftid INT, ruleid INT,
	relationid INT, goodsid INT, goodsname VARCHAR(100), times TIMESTAMP, client CHAR(1));

-- parking spaces and their leases (a space is rented while a lease ends today or later)
CREATE TABLE parking_space(id INT PRIMARY KEY, xid INT, cname VARCHAR(50), idcode VARCHAR(50), lxname VARCHAR(50),
	price DECIMAL(10,2));
CREATE TABLE parking_lease(id INT PRIMARY KEY, spaceid INT, hid INT, stimes DATE, etimes DATE, money DECIMAL(10,2));

-- meter readings (electricity, water, gas) of a house for a period
CREATE TABLE meter_reading(id INT PRIMARY KEY, hid INT, stime DATE, etime DATE, dbs DECIMAL(10,1),
	sbs DECIMAL(10,1), mqs DECIMAL(10,1));

-- renovation deposits: money1 deposit, money2 refunded; state as Common.zxState: 0 正装修, 1 已装修, 2 已退还
CREATE TABLE renovation(id INT PRIMARY KEY, hid INT, zxname VARCHAR(50), stimes DATE, etimes DATE,
	money1 DECIMAL(10,2), money2 DECIMAL(10,2), state CHAR(1));

-- maintenance fund account of a house and the fund's uses
CREATE TABLE wxjj_account(hid INT PRIMARY KEY, gazh VARCHAR(30), zjye DECIMAL(12,2));
CREATE TABLE wxjj_use(id INT PRIMARY KEY, hid INT, opdate DATE, zje DECIMAL(10,2), projectname VARCHAR(100),
	bz VARCHAR(200));

-- messages of the company (status 1 new, 2 read)
CREATE TABLE cq_message(id INT PRIMARY KEY, comid INT, xid INT, zid INT, hid INT, message VARCHAR(500),
	status CHAR(1), times TIMESTAMP);

-- couriers working with a company; kd100 = the company code of the kuaidi100 tracking service
CREATE TABLE express_company(id INT PRIMARY KEY, comid INT, expressname VARCHAR(50), kd100 VARCHAR(30));

-- parcels at the property office: kind '1' delivered to a resident (派), '2' handed in for sending (寄);
-- status 0 物业已收, 1 已领取, 2 已拒收; r_time received, sdsj handed out; img/img1 photo names (kdphoto/<name>.jpg)
CREATE TABLE parcel(id INT PRIMARY KEY, xid INT, expressid INT, kind CHAR(1), pid VARCHAR(20), code VARCHAR(30),
	name VARCHAR(50), mobile VARCHAR(20), address VARCHAR(200), img VARCHAR(100), img1 VARCHAR(100), status CHAR(1),
	r_time TIMESTAMP, sdsj TIMESTAMP, remark VARCHAR(200));

-- tracking events of a consignment (kd100 company code + tracking number nu)
CREATE TABLE kd_track(id INT PRIMARY KEY, kd100 VARCHAR(30), nu VARCHAR(30), kdtime TIMESTAMP,
	kdcontent VARCHAR(200));
