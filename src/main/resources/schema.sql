-- Tables whose CREATE in the code cannot run on MariaDB as written: StatsTable's jsondata of
-- VARCHAR(20000) is past the row-size limit in utf8mb4, and its INSERT leaves out the id, which
-- has no default. Created here first, the code's CREATE TABLE IF NOT EXISTS leaves them as they are.
CREATE TABLE IF NOT EXISTS StatsTable (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), game VARCHAR(1000), jsondata TEXT, PRIMARY KEY (id));
