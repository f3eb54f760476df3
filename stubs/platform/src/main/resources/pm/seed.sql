-- Replacement for the maker's platform seed data: the rows the jobs expect in every DB user's
-- schema. Run on each start after the tables are made; every statement can be run again.
-- Entitlement families (ids as in CCSNames).
MERGE INTO ENTITLEMENT_FAMILY (ID, NAME) KEY(ID) VALUES (1, 'SAP Role');
MERGE INTO ENTITLEMENT_FAMILY (ID, NAME) KEY(ID) VALUES (2, 'Collective Role');
MERGE INTO ENTITLEMENT_FAMILY (ID, NAME) KEY(ID) VALUES (3, 'Cluster Role');
-- The organizational unit of the SAP users.
MERGE INTO ORGANIZATIONAL_UNIT (ID, NAME) KEY(ID) VALUES (1, 'SAP Users');
-- The hierarchy that users are placed in.
MERGE INTO HIERARCHY (ID, NAME) KEY(ID) VALUES (1, 'Organization');
-- The working risk environment.
MERGE INTO ENVIRONMENT (ID, NAME, WORKING) KEY(ID) VALUES (1, 'WORKING', 1);
