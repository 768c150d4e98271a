-- Stand-in web service: seed data of the complaint, repair, fee/payment and company tables.
-- Dates are relative to the day of the start (billing period = the current year), so lease ends, gift campaign
-- periods and "today/yesterday" parcel counts stay true whenever the stand-in runs.

INSERT INTO ts_type VALUES (1, '服务态度'), (2, '环境卫生'), (3, '设施设备'), (4, '安全秩序');

INSERT INTO complaint(id, xid, hid, typeid, title, content, tsr, lxfs, lxdz, ly, status, lsid, times) VALUES
(1, 101, 10111, 2, '楼道垃圾未及时清理', '1幢1单元楼道垃圾堆放两天无人清理，气味很大。', '张三', '13800000001', '阳光小区1幢101', '61', '3', 1,
	DATEADD('HOUR', 9, CAST(DATEADD('DAY', -20, CURRENT_DATE) AS TIMESTAMP))),
(2, 101, 10111, 3, '1幢电梯异响', '1幢电梯运行时有明显异响，担心安全。', '张三', '13800000001', '阳光小区1幢101', '61', '2', 1,
	DATEADD('HOUR', 15, CAST(DATEADD('DAY', -4, CURRENT_DATE) AS TIMESTAMP))),
(3, 101, 10111, 4, '小区东门道闸损坏', '东门车辆道闸抬杆失灵，车辆进出排队。', '张三', '13800000001', '阳光小区1幢101', '61', '1', 1,
	DATEADD('HOUR', -30, LOCALTIMESTAMP(0))),
(4, 101, 10121, 1, '保安值班态度差', '夜间门岗保安对来访亲友态度生硬。', '李四', '13800000002', '阳光小区2幢101', '61', '0', NULL,
	DATEADD('HOUR', -2, LOCALTIMESTAMP(0))),
(5, 102, 10211, 2, '绿化带杂草丛生', '1幢南侧绿化带杂草很高，蚊虫多。', '张三', '13800000001', '绿城花园1幢101', '61', '2', 1,
	DATEADD('HOUR', 10, CAST(DATEADD('DAY', -3, CURRENT_DATE) AS TIMESTAMP)));
ALTER TABLE complaint ALTER COLUMN id RESTART WITH 6;

INSERT INTO ts_reply(id, tsid, content, status, hfsj, fksj, fkmyd, fkcontent) VALUES
(1, 1, '已安排保洁人员清理，并增加每日清运次数。', '1', DATEADD('HOUR', 14, CAST(DATEADD('DAY', -19, CURRENT_DATE) AS TIMESTAMP)),
	DATEADD('HOUR', 20, CAST(DATEADD('DAY', -18, CURRENT_DATE) AS TIMESTAMP)), '0', '很满意'),
(2, 2, '已联系电梯维保单位检修，异响已排除，请您留意运行情况。', '1', DATEADD('HOUR', 11, CAST(DATEADD('DAY', -2, CURRENT_DATE) AS TIMESTAMP)),
	NULL, NULL, NULL),
(3, 3, NULL, '0', DATEADD('HOUR', -20, LOCALTIMESTAMP(0)), NULL, NULL, NULL),
(4, 5, '已安排绿化工人本周内修剪。', '1', DATEADD('HOUR', 16, CAST(DATEADD('DAY', -2, CURRENT_DATE) AS TIMESTAMP)), NULL, NULL, NULL);
ALTER TABLE ts_reply ALTER COLUMN id RESTART WITH 5;

INSERT INTO repair_type VALUES (1, '水电维修'), (2, '门窗维修'), (3, '公共设施');

INSERT INTO repair(id, xid, zid, hid, typeid, title, content, bxr, lxfs, lxdz, lyid, status, bxsj, docontent, fkcontent) VALUES
(1, 101, 1011, 10111, 1, '厨房水管漏水', '厨房水槽下方水管接头漏水。', '张三', '13800000001', '阳光小区1幢101', '3', '2',
	DATEADD('HOUR', 8, CAST(DATEADD('DAY', -30, CURRENT_DATE) AS TIMESTAMP)), '<p>已更换水管接头。</p>', '<p>业主确认已修好。</p>'),
(2, 101, 1011, 10111, 2, '卧室窗户关不严', '主卧窗户把手松动，关不严。', '张三', '13800000001', '阳光小区1幢101', '3', '0',
	DATEADD('HOUR', 19, CAST(DATEADD('DAY', -1, CURRENT_DATE) AS TIMESTAMP)), NULL, NULL),
(3, 101, 1012, 10121, 3, '楼道扶手松动', '2幢3楼楼道扶手松动。', '李四', '13800000002', '阳光小区2幢101', '1', '1',
	DATEADD('HOUR', 9, CAST(DATEADD('DAY', -5, CURRENT_DATE) AS TIMESTAMP)), '<p>已派维修工查看，待配件到货。</p>', NULL),
(4, 102, 1021, 10211, 1, '卫生间灯不亮', '卫生间吸顶灯不亮。', '张三', '13800000001', '绿城花园1幢101', '2', '0',
	DATEADD('HOUR', 10, CAST(DATEADD('DAY', -2, CURRENT_DATE) AS TIMESTAMP)), NULL, NULL);
ALTER TABLE repair ALTER COLUMN id RESTART WITH 5;

INSERT INTO wysf_setting VALUES
(101, CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '-01', CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '-12',
	CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '年度物业服务费（阳光小区）', '105330100000001',
	'30819d300d06092a864886f70d010101050003818b0030818702818100c5d1a8b3e4f7021d9a6b5c4e3f2a1b0c020111'),
(102, CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '-01', CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '-12',
	CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '年度物业服务费（绿城花园）', '105330100000001',
	'30819d300d06092a864886f70d010101050003818b0030818702818100c5d1a8b3e4f7021d9a6b5c4e3f2a1b0c020111');

INSERT INTO fee_item VALUES
(1, 101, 1, 1, '住宅物业服务费标准', '物业服务费', 1.50, '1', '1', '1'),
(2, 101, 2, 2, '公共能耗费标准', '公共能耗费', 0.30, '1', '0', '1'),
(3, 101, 3, 3, '垃圾清运费标准', '垃圾清运费', 5.00, '0', '0', '1'),
(4, 102, 4, 1, '住宅物业服务费标准', '物业服务费', 1.20, '1', '1', '1'),
(5, 102, 5, 3, '垃圾清运费标准', '垃圾清运费', 6.00, '0', '0', '1');

-- 1, 2: house 10111 paid online last year / the year before (1: gift not yet claimed, 2: gift claimed);
-- 3: 10121 paid online last year outside any gift campaign; 4: 10121 current year, vacancy discount approved;
-- 5: 10112 current year paid at the counter; 6: 10211 last year at the counter; 7: 10221 current year at the counter
INSERT INTO fee_record(id, hid, xid, zid, zk, stime, etime, months, status, sfqr, jftime, sfqrtime, lsh, client,
	czuid, qrczid, intro, skr, sysj, sdfs, kzstime, kzetime, kzstatus) VALUES
(1, 10111, 101, 1011, 1.00, CAST(YEAR(CURRENT_DATE) - 1 AS VARCHAR) || '-01', CAST(YEAR(CURRENT_DATE) - 1 AS VARCHAR) || '-12', 12,
	'0', NULL, DATEADD('HOUR', 10, CAST(DATEADD('DAY', -20, CURRENT_DATE) AS TIMESTAMP)),
	DATEADD('MINUTE', 605, CAST(DATEADD('DAY', -20, CURRENT_DATE) AS TIMESTAMP)), 'WY1011100000001', '2', '0', '0', '网上缴费', '在线支付', '0', NULL, NULL, NULL, '0'),
(2, 10111, 101, 1011, 1.00, CAST(YEAR(CURRENT_DATE) - 2 AS VARCHAR) || '-01', CAST(YEAR(CURRENT_DATE) - 2 AS VARCHAR) || '-12', 12,
	'0', NULL, DATEADD('HOUR', 9, CAST(DATEADD('DAY', -400, CURRENT_DATE) AS TIMESTAMP)),
	DATEADD('MINUTE', 543, CAST(DATEADD('DAY', -400, CURRENT_DATE) AS TIMESTAMP)), 'WY1011100000002', '2', '0', '0', '网上缴费', '在线支付', '1', '1', NULL, NULL, '0'),
(3, 10121, 101, 1012, 1.00, CAST(YEAR(CURRENT_DATE) - 1 AS VARCHAR) || '-01', CAST(YEAR(CURRENT_DATE) - 1 AS VARCHAR) || '-12', 12,
	'0', NULL, DATEADD('HOUR', 16, CAST(DATEADD('DAY', -200, CURRENT_DATE) AS TIMESTAMP)),
	DATEADD('MINUTE', 965, CAST(DATEADD('DAY', -200, CURRENT_DATE) AS TIMESTAMP)), 'WY1012100000003', '2', '0', '0', '网上缴费', '在线支付', '0', NULL, NULL, NULL, '0'),
(4, 10121, 101, 1012, 0.90, CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '-01', CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '-12', 12,
	'2', '1', DATEADD('HOUR', 11, CAST(DATEADD('DAY', -10, CURRENT_DATE) AS TIMESTAMP)), NULL, 'WY1012100000004', '2', '0', '1',
	'空置房折扣', NULL, '0', NULL, DATEADD('DAY', -30, CURRENT_DATE), DATEADD('DAY', 60, CURRENT_DATE), '2'),
(5, 10112, 101, 1011, 1.00, CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '-01', CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '-12', 12,
	'0', NULL, DATEADD('HOUR', 14, CAST(DATEADD('DAY', -2, CURRENT_DATE) AS TIMESTAMP)),
	DATEADD('HOUR', 14, CAST(DATEADD('DAY', -2, CURRENT_DATE) AS TIMESTAMP)), 'WY1011200000005', '1', '1', '1', '前台缴费', '李会计', '1', '0', NULL, NULL, '0'),
(6, 10211, 102, 1021, 1.00, CAST(YEAR(CURRENT_DATE) - 1 AS VARCHAR) || '-01', CAST(YEAR(CURRENT_DATE) - 1 AS VARCHAR) || '-12', 12,
	'0', NULL, DATEADD('HOUR', 10, CAST(DATEADD('DAY', -150, CURRENT_DATE) AS TIMESTAMP)),
	DATEADD('HOUR', 10, CAST(DATEADD('DAY', -150, CURRENT_DATE) AS TIMESTAMP)), 'WY1021100000006', '1', '1', '1', '前台缴费', '李会计', '0', NULL, NULL, NULL, '0'),
(7, 10221, 102, 1022, 1.00, CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '-01', CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '-12', 12,
	'0', NULL, DATEADD('HOUR', 9, CAST(DATEADD('DAY', -3, CURRENT_DATE) AS TIMESTAMP)),
	DATEADD('HOUR', 9, CAST(DATEADD('DAY', -3, CURRENT_DATE) AS TIMESTAMP)), 'WY1022100000007', '1', '1', '1', '前台缴费', '李会计', '0', NULL, NULL, NULL, '0');

-- line items and totals from the fee standards and the houses' charge areas (same rule as FeeMethods)
INSERT INTO fee_record_item(sfid, itemid, price, ysje, ssje, ysjsfs, ssjsfs, kzmonth, sfmonth, zk, zkje, jfzt)
SELECT r.id, f.id, f.price,
	ROUND(f.price * CASE WHEN f.mjxg = '1' THEN h.charge_area ELSE 1 END * r.months, 2),
	ROUND(f.price * CASE WHEN f.mjxg = '1' THEN h.charge_area ELSE 1 END * r.months * r.zk, 2),
	f.price || CASE WHEN f.mjxg = '1' THEN '*' || h.charge_area ELSE '' END || '*' || r.months,
	f.price || CASE WHEN f.mjxg = '1' THEN '*' || h.charge_area ELSE '' END || '*' || r.months || CASE WHEN r.zk < 1 THEN '*' || r.zk ELSE '' END,
	0, r.months, r.zk, 0, CASE WHEN r.status = '0' THEN '1' ELSE '0' END
FROM fee_record r JOIN house h ON h.hid = r.hid JOIN fee_item f ON f.xid = r.xid ORDER BY r.id, f.id;
UPDATE fee_record_item SET zkje = ysje - ssje;
UPDATE fee_record r SET ysje = (SELECT SUM(i.ysje) FROM fee_record_item i WHERE i.sfid = r.id),
	ssje = (SELECT SUM(i.ssje) FROM fee_record_item i WHERE i.sfid = r.id);
UPDATE fee_record SET zkje = ysje - ssje, sfqrje = CASE WHEN status = '0' THEN ssje ELSE NULL END;

INSERT INTO gift_campaign VALUES
(1, 101, '网上缴费有礼', DATEADD('DAY', -90, CURRENT_DATE), DATEADD('DAY', 90, CURRENT_DATE)),
(2, 101, '年度缴费送好礼', DATEADD('DAY', -500, CURRENT_DATE), DATEADD('DAY', -300, CURRENT_DATE));

INSERT INTO gift_option VALUES
(1, 1, 1, 11, 0, 1000, '食用油5L', '缴费满0元可选', '/UploadFiles/gift/oil.jpg'),
(2, 1, 1, 12, 0, 1000, '大米10kg', '缴费满0元可选', '/UploadFiles/gift/rice.jpg'),
(3, 1, 2, 13, 1000, 1000000, '电饭煲', '缴费满1000元可选', '/UploadFiles/gift/cooker.jpg'),
(4, 1, 2, 14, 1000, 1000000, '床上四件套', '缴费满1000元可选', '/UploadFiles/gift/bedding.jpg'),
(5, 2, 3, 21, 0, 1000000, '保温杯', '缴费即送', '/UploadFiles/gift/cup.jpg'),
(6, 2, 3, 22, 0, 1000000, '雨伞', '缴费即送', '/UploadFiles/gift/umbrella.jpg');

INSERT INTO gift_claim(sfid, giftid, ruleid, relationid, goodsid, goodsname, times, client) VALUES
(2, 2, 3, 5, 21, '保温杯', DATEADD('HOUR', 10, CAST(DATEADD('DAY', -399, CURRENT_DATE) AS TIMESTAMP)), '2');

INSERT INTO parking_space VALUES
(1, 101, 'A-001', 'CW101001', '地下车位', 300.00),
(2, 101, 'A-002', 'CW101002', '地下车位', 300.00),
(3, 101, 'A-003', 'CW101003', '地下车位', 300.00),
(4, 101, 'B-001', 'CW101004', '地面车位', 150.00),
(5, 102, 'C-001', 'CW102001', '地面车位', 120.00),
(6, 102, 'C-002', 'CW102002', '地面车位', 120.00);

INSERT INTO parking_lease VALUES
(1, 1, 10111, DATEADD('DAY', -165, CURRENT_DATE), DATEADD('DAY', 200, CURRENT_DATE), 3600.00),
(2, 1, 10111, DATEADD('DAY', -530, CURRENT_DATE), DATEADD('DAY', -166, CURRENT_DATE), 3600.00),
(3, 2, 10121, DATEADD('DAY', -395, CURRENT_DATE), DATEADD('DAY', -30, CURRENT_DATE), 3600.00),
(4, 5, 10211, DATEADD('DAY', -265, CURRENT_DATE), DATEADD('DAY', 100, CURRENT_DATE), 1440.00);

INSERT INTO meter_reading VALUES
(1, 10111, DATEADD('MONTH', -3, CURRENT_DATE), DATEADD('MONTH', -2, CURRENT_DATE), 1520.0, 236.0, 410.0),
(2, 10111, DATEADD('MONTH', -2, CURRENT_DATE), DATEADD('MONTH', -1, CURRENT_DATE), 1688.0, 249.0, 432.0),
(3, 10111, DATEADD('MONTH', -1, CURRENT_DATE), CURRENT_DATE, 1850.0, 263.0, 455.0),
(4, 10121, DATEADD('MONTH', -2, CURRENT_DATE), DATEADD('MONTH', -1, CURRENT_DATE), 960.0, 120.0, 205.0),
(5, 10121, DATEADD('MONTH', -1, CURRENT_DATE), CURRENT_DATE, 1042.0, 131.0, 219.0);

INSERT INTO renovation VALUES
(1, 10111, '张三', DATEADD('DAY', -700, CURRENT_DATE), DATEADD('DAY', -610, CURRENT_DATE), 2000.00, 2000.00, '2'),
(2, 10111, '张三', DATEADD('DAY', -200, CURRENT_DATE), DATEADD('DAY', -140, CURRENT_DATE), 3000.00, 0.00, '1'),
(3, 10112, '王五', DATEADD('DAY', -20, CURRENT_DATE), DATEADD('DAY', 40, CURRENT_DATE), 3000.00, 0.00, '0'),
(4, 10211, '张三', DATEADD('DAY', -100, CURRENT_DATE), DATEADD('DAY', 20, CURRENT_DATE), 2000.00, 0.00, '0');

INSERT INTO wxjj_account VALUES (10111, '3301010111000001', 15230.50), (10121, '3301010121000001', 9870.00);

INSERT INTO wxjj_use VALUES
(1, 10111, DATEADD('DAY', -300, CURRENT_DATE), 320.50, '1幢电梯维修', '更换曳引钢丝绳，按建筑面积分摊'),
(2, 10111, DATEADD('DAY', -90, CURRENT_DATE), 185.00, '1幢外墙修补', '外墙渗水修补'),
(3, 10121, DATEADD('DAY', -60, CURRENT_DATE), 210.00, '2幢屋面防水', '屋面防水层翻新');

INSERT INTO cq_message VALUES
(1, 1, 101, 1011, 10111, '1幢101室物业费已逾期，请提醒业主尽快缴纳。', '1', DATEADD('HOUR', 9, CAST(DATEADD('DAY', -1, CURRENT_DATE) AS TIMESTAMP))),
(2, 1, 101, NULL, NULL, '阳光小区2幢电梯例行检修已完成。', '2', DATEADD('HOUR', 15, CAST(DATEADD('DAY', -5, CURRENT_DATE) AS TIMESTAMP))),
(3, 1, 101, NULL, NULL, '阳光小区有新的投诉待处理：保安值班态度差。', '1', DATEADD('HOUR', 10, CAST(DATEADD('DAY', -2, CURRENT_DATE) AS TIMESTAMP))),
(4, 1, 102, 1021, 10211, '绿城花园1幢101室装修申请待审核。', '1', DATEADD('HOUR', 11, CAST(DATEADD('DAY', -3, CURRENT_DATE) AS TIMESTAMP)));

INSERT INTO express_company VALUES
(1, 1, '顺丰速运', 'shunfeng'), (2, 1, '圆通速递', 'yuantong'), (3, 1, '中通快递', 'zhongtong'), (4, 2, '韵达快递', 'yunda');

INSERT INTO parcel VALUES
(1, 101, 1, '1', 'A12', 'SF1234567890', '张三', '13800000001', '阳光小区1幢101', 'kd0001', NULL, '0',
	DATEADD('HOUR', 9, CAST(CURRENT_DATE AS TIMESTAMP)), NULL, NULL),
(2, 101, 2, '1', 'B03', 'YT9876543210', '张三', '13800000001', '阳光小区1幢101', 'kd0002', 'kd0002s', '1',
	DATEADD('HOUR', 10, CAST(DATEADD('DAY', -1, CURRENT_DATE) AS TIMESTAMP)),
	DATEADD('MINUTE', 1110, CAST(DATEADD('DAY', -1, CURRENT_DATE) AS TIMESTAMP)), NULL),
(3, 101, 1, '1', 'A15', 'SF1234567891', '李四', '13800000002', '阳光小区2幢101', 'kd0003', NULL, '0',
	DATEADD('HOUR', 11, CAST(DATEADD('DAY', -1, CURRENT_DATE) AS TIMESTAMP)), NULL, NULL),
(4, 101, 3, '1', 'C01', 'ZT5550001111', '张三', '13800000001', '阳光小区1幢101', 'kd0004', 'kd0004s', '2',
	DATEADD('HOUR', 14, CAST(DATEADD('DAY', -5, CURRENT_DATE) AS TIMESTAMP)),
	DATEADD('HOUR', 16, CAST(DATEADD('DAY', -5, CURRENT_DATE) AS TIMESTAMP)), '包装破损，业主拒收'),
(5, 101, 1, '2', 'J01', 'SF1234567892', '李四', '13800000002', '阳光小区2幢101', 'kd0005', NULL, '0',
	DATEADD('MINUTE', 510, CAST(CURRENT_DATE AS TIMESTAMP)), NULL, '寄往杭州'),
(6, 102, 2, '1', 'A01', 'YT9876543211', '张三', '13800000001', '绿城花园1幢101', 'kd0006', NULL, '0',
	DATEADD('HOUR', 10, CAST(CURRENT_DATE AS TIMESTAMP)), NULL, NULL);

INSERT INTO kd_track VALUES
(1, 'shunfeng', 'SF1234567890', DATEADD('HOUR', -40, CAST(CURRENT_DATE AS TIMESTAMP)), '【深圳】顺丰速运已收取快件'),
(2, 'shunfeng', 'SF1234567890', DATEADD('HOUR', -20, CAST(CURRENT_DATE AS TIMESTAMP)), '快件到达【阳光市集散中心】'),
(3, 'shunfeng', 'SF1234567890', DATEADD('HOUR', 9, CAST(CURRENT_DATE AS TIMESTAMP)), '快件已由阳光小区物业服务中心代收'),
(4, 'yuantong', 'YT9876543210', DATEADD('HOUR', -30, CAST(CURRENT_DATE AS TIMESTAMP)), '【杭州】圆通速递已揽收'),
(5, 'yuantong', 'YT9876543210', DATEADD('HOUR', -14, CAST(CURRENT_DATE AS TIMESTAMP)), '快件已由阳光小区物业服务中心代收');

-- fees paid at the counter in the projects of the fee search
INSERT INTO fee_record(id, xid, ysje, ssje, zk, zkje, stime, etime, months, status, jftime, sfqrtime, sfqrje, client) VALUES
(8, 32100104090002, 1860.00, 1860.00, 1.00, 0, CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '-01', CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '-12',
	12, '0', CAST(CURRENT_DATE AS TIMESTAMP), CAST(CURRENT_DATE AS TIMESTAMP), 1860.00, '1'),
(9, 32100624120003, 2400.00, 2160.00, 0.90, 240.00, CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '-01', CAST(YEAR(CURRENT_DATE) AS VARCHAR) || '-12',
	12, '0', CAST(CURRENT_DATE AS TIMESTAMP), CAST(CURRENT_DATE AS TIMESTAMP), 2160.00, '1');
