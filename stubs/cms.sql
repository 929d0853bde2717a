-- The SQL Server stand-in's seed: H2 in MSSQLServer mode loads it with INIT=RUNSCRIPT, so that DGV_addRows' queries run as written. The rows come from the CSV files beside it.
CREATE SCHEMA IF NOT EXISTS dbo;
CREATE TABLE IF NOT EXISTS dbo.usuario(id_usuario INT PRIMARY KEY, usuario VARCHAR(50), libra_permitida DOUBLE PRECISION, activo CHAR(1)) AS SELECT * FROM CSVREAD('stubs/usuario.csv');
CREATE TABLE IF NOT EXISTS dbo.POSOINV(C_DocEntry INT PRIMARY KEY, U_SCIASerie VARCHAR(10), U_SCIADocNum INT) AS SELECT * FROM CSVREAD('stubs/POSOINV.csv');
CREATE TABLE IF NOT EXISTS dbo.POSINV1(C_DocEntry INT, ItemCode VARCHAR(20), Dscription VARCHAR(100), PackQty DECIMAL(10,2), LineTotal DECIMAL(12,2)) AS SELECT * FROM CSVREAD('stubs/POSINV1.csv');
